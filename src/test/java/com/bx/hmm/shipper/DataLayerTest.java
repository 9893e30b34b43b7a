/*
 * Robolectric tests of the data layer. They cover the application's startup state, DatabaseCache
 * insert, query, update and delete over registered entity tables, and ThreadManagerCenter start,
 * remove and stop. They also cover entity parsing from JSON, round-trip serialisation, and
 * HmmCrashHandler writing a crash file. A SQLiteCursor shadow counts closes, to show each query
 * releases its cursor.
 */
package com.bx.hmm.shipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.database.sqlite.SQLiteCursor;

import com.bx.hmm.service.cache.DatabaseCache;
import com.bx.hmm.service.entity.IEntity;
import com.bx.hmm.service.thread.ThreadManagerCenter;
import com.bx.hmm.shipper.entity.ConfigEntity;
import com.bx.hmm.shipper.entity.MemberEntity;
import com.bx.hmm.shipper.entity.SoftwareUpdateEntity;
import com.bx.hmm.shipper.entity.VehicleCategoryEntity;
import com.bx.hmm.shipper.entity.VehicleLengthEntity;
import com.bx.hmm.shipper.uitl.HmmCrashHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * 应用启动、数据库缓存、线程管理、实体解析与序列化、崩溃收集
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private HmmApplication app() {
        return (HmmApplication) RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartsLoggedOutWithItsTablesAndCrashHandler() throws Exception {
        HmmApplication app = app();
        assertFalse(app.isLogin());
        // Startup must already have made the crash handler the process default.
        assertSame(HmmCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        DatabaseCache db = app.getGlobalDataCache().getDatabaseCache();
        // Each listed table must exist and be empty on a fresh start.
        for (String table : new String[]{"vehiclelength", "vehicleweight", "vehiclecategory",
                "goodscategory", "advertising", "onlineservice", "member"}) {
            assertTrue(table, db.queryEntitys(table).isEmpty());
        }
    }

    /** 数过关闭的查询游标 */
    @Implements(SQLiteCursor.class)
    public static class CountedCursor {
        /**
         * A static count, so the test resets it before using it.
         */
        static int closed;
        @RealObject SQLiteCursor cursor;

        @Implementation
        protected void close() {
            closed++;
            // Calls the real close through the reflector, so the cursor is still released after
            // being counted.
            reflector(Closer.class, cursor).close();
        }

        @ForType(SQLiteCursor.class)
        interface Closer {
            @Direct
            void close();
        }
    }

    @Test
    @Config(shadows = CountedCursor.class)
    public void databaseCacheInsertsQueriesUpdatesAndDeletesEntities() throws Exception {
        DatabaseCache db = app().getGlobalDataCache().getDatabaseCache();
        // Reset here because the count is static and survives between uses.
        CountedCursor.closed = 0;
        VehicleLengthEntity a = new VehicleLengthEntity();
        a.parseJSONToObject(new JSONObject("{\"id\":1,\"name\":\"4.2米\",\"sort\":1,\"length\":4.2}"));
        VehicleLengthEntity b = new VehicleLengthEntity();
        b.parseJSONToObject(new JSONObject("{\"id\":2,\"name\":\"6.8米\",\"sort\":2,\"length\":6.8}"));
        assertTrue(db.insertEntity("vehiclelength", a));
        // Both the single and the batch insert must report success.
        assertTrue(db.insertEntitys("vehiclelength", Collections.<IEntity>singletonList(b)));

        // An empty where clause with sort desc returns both rows, highest sort first.
        List<IEntity> rows = db.queryEntitys("vehiclelength", "", "sort desc");
        assertEquals(2, rows.size());
        assertEquals("6.8米", ((VehicleLengthEntity) rows.get(0)).getDispalyName());
        assertEquals(1, db.queryEntity("vehiclelength", "id=1").getId());
        // Two queries have run so far, so both of their cursors must have been closed.
        assertEquals(2, CountedCursor.closed);

        VehicleLengthEntity changed = new VehicleLengthEntity();
        changed.parseJSONToObject(new JSONObject("{\"id\":2,\"name\":\"7.6米\",\"sort\":2,\"length\":7.6}"));
        // The update matches by id, so entity 2 takes the new name.
        assertTrue(db.updateEntitys("vehiclelength", Collections.<IEntity>singletonList(changed)));
        assertEquals("7.6米", ((VehicleLengthEntity) db.queryEntity("vehiclelength", "id=2")).getDispalyName());

        // Deleting entity a leaves one row; clearEntitys then empties the table.
        assertTrue(db.deleteEntitys("vehiclelength", Collections.<IEntity>singletonList(a)));
        assertEquals(1, db.queryEntitys("vehiclelength").size());
        assertTrue(db.clearEntitys("vehiclelength"));
        assertTrue(db.queryEntitys("vehiclelength").isEmpty());

        // 未登记的实体名由构造器拒绝
        try {
            db.queryEntitys("nosuch");
            // AssertionError is an Error, so the catch(Exception) below does not swallow it when
            // no exception was thrown.
            throw new AssertionError("unknown entity accepted");
        } catch (Exception expected) {
            // The rejection message must contain the unknown name.
            assertTrue(expected.getMessage().contains("nosuch"));
        }
    }

    @Test
    public void threadCenterStartsOnlyNewThreadsAndInterruptsLiveOnes() throws Exception {
        // Each thread sleeps a minute and ends as soon as it is interrupted.
        Runnable sleep = () -> {
            try {
                Thread.sleep(60000);
            } catch (InterruptedException ended) {
                // 中断即结束
            }
        };
        Thread a = new Thread(sleep);
        Thread b = new Thread(sleep);
        ThreadManagerCenter center = new ThreadManagerCenter();
        center.add(a);
        center.add(b);
        center.starts();
        // Spins until both threads are inside sleep, so later interrupts reach the sleep.
        while (a.getState() != Thread.State.TIMED_WAITING || b.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(5);
        }
        // Calling starts again while both threads run must not throw, even though Thread.start on
        // a started thread raises IllegalThreadStateException.
        center.starts();
        // b must end within 5 s instead of sleeping the full minute, so remove has to interrupt
        // it.
        center.remove(b);
        b.join(5000);
        assertFalse(b.isAlive());
        // stops must interrupt the remaining thread a.
        center.stops();
        a.join(5000);
        assertFalse(a.isAlive());
        // A final starts, after the threads have ended, must still return normally.
        center.starts();
    }

    @Test
    public void softwareUpdateParsesVersionAndEachLookupList() throws Exception {
        SoftwareUpdateEntity update = new SoftwareUpdateEntity();
        // The JSON holds the version fields, the download path, and one item in each lookup list.
        update.parseJSONToObject(new JSONObject("{\"versionData\":7,\"versionCode\":2,\"versionName\":\"2.0\","
                + "\"downloadUrl\":\"/files/app.apk\","
                + "\"vehicleLength\":[{\"id\":1,\"name\":\"4.2米\",\"sort\":1,\"length\":4.2}],"
                + "\"vehicleCategory\":[{\"id\":3,\"name\":\"厢式\",\"sort\":1,\"category\":\"box\"}],"
                + "\"vehicleWeight\":[{\"id\":1,\"name\":\"5吨\",\"sort\":1,\"weight\":5}],"
                + "\"goodsCategory\":[{\"id\":1,\"name\":\"建材\",\"sort\":1,\"description\":\"d\"}],"
                + "\"onlineService\":[{\"id\":1,\"serviceName\":\"客服\",\"servicePhone\":\"400\"}],"
                + "\"advertising\":[{\"id\":1,\"title\":\"t\",\"adImageUrl\":\"/a.png\",\"url\":\"u\",\"content\":\"c\",\"sort\":1}]}"));
        assertEquals(7, update.getVersionData());
        assertEquals(2, update.getVersionCode());
        assertEquals("/files/app.apk", update.getDownloadUrl());
        assertEquals(1, update.getVehicleLengthItems().size());
        // Category items parse into VehicleCategoryEntity, whose display name is the JSON name.
        assertEquals("厢式", ((VehicleCategoryEntity) update.getVehicleCategoryItems().get(0)).getDispalyName());
        assertEquals(1, update.getVehicleWeightItems().size());
        assertEquals(1, update.getGoodsCategoryItems().size());
        assertEquals(1, update.getOnlineServiceItems().size());
        assertEquals(1, update.getAdvertisingItems().size());
    }

    @Test
    public void memberAndConfigSerializeAndComeBack() {
        MemberEntity member = new MemberEntity();
        // Attributes are set as strings; id must come back as an int after the round trip.
        member.setAttributeValue("id", "12");
        member.setAttributeValue("phone", "13800000000");
        member.setAttributeValue("city", "杭州市");
        member.setAttributeValue("name", "王建国");
        MemberEntity back = new MemberEntity();
        // serialize output fed to deSerialization on a new object must restore every field.
        back.deSerialization(member.serialize());
        assertEquals(12, back.getId());
        assertEquals("13800000000", back.getPhone());
        assertEquals("杭州市", back.getCity());
        assertEquals("王建国", back.getName());

        ConfigEntity config = new ConfigEntity();
        config.setAttributeValue("findCity", "南京市");
        config.setAttributeValue("vehicleOwnerDisplayModel", "1");
        config.setAttributeValue("fastVehicleLengthID", "3");
        ConfigEntity configBack = new ConfigEntity();
        configBack.deSerialization(config.serialize());
        assertEquals("南京市", configBack.getFindCity());
        // String values come back as ints from the typed getters.
        assertEquals(1, configBack.getVehicleOwnerDisplayModel());
        assertEquals(3, configBack.getFastVehicleLengthID());
    }

    @Test
    public void crashHandlerCollectsAndKeepsAnUncaughtException() throws Exception {
        HmmApplication app = app();
        // 另一个 Robolectric 沙箱的处理器不作为上一个默认处理器
        Thread.setDefaultUncaughtExceptionHandler(null);
        // init records the previous default, now null, so uncaughtException stops after saving
        // instead of passing the exception on.
        HmmCrashHandler.getInstance().init(app);
        Thread thread = new Thread("worker");
        // Called directly with a thread that was never started; only its name is used in the
        // report.
        HmmCrashHandler.getInstance().uncaughtException(thread, new IllegalStateException("boom"));
        File[] logs = new File(app.getFilesDir(), "crash").listFiles();
        // Exactly one file, because the crash directory had no earlier logs.
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("IllegalStateException: boom"));
        // The stack text must include the cause chain.
        assertTrue(HmmCrashHandler.getStackTraceString(new RuntimeException("x", new Error("cause")))
                .contains("Caused by: java.lang.Error: cause"));
    }
}
