package com.githang.viewpagerindicator;

public final class R {
    public static final class attr {
        public static final int iconHeight = 0x7f010000;
        public static final int iconWidth = 0x7f010001;
        public static final int tabView = 0x7f010002;
    }
    public static final class color {
        public static final int tab_text_normal = 0x7f080009;
        public static final int tab_text_selected = 0x7f08000a;
        public static final int tab_text_selector = 0x7f080015;
    }
    public static final class style {
        public static final int TabView = 0x7f0a0002;
        public static final int Theme_IndicatorDefault = 0x7f0a0003;
    }
    public static final class styleable {
        /** Attributes that can be used with a TabView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #TabView_iconHeight com.githang.viewpagerindicator:iconHeight}</code></td><td></td></tr>
           <tr><td><code>{@link #TabView_iconWidth com.githang.viewpagerindicator:iconWidth}</code></td><td></td></tr>
           <tr><td><code>{@link #TabView_tabView com.githang.viewpagerindicator:tabView}</code></td><td></td></tr>
           </table>
           @see #TabView_iconHeight
           @see #TabView_iconWidth
           @see #TabView_tabView
         */
        public static final int[] TabView = {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        /**
          <p>This symbol is the offset where the {@link com.githang.viewpagerindicator.R.attr#iconHeight}
          attribute's value can be found in the {@link #TabView} array.
          @attr name com.githang.viewpagerindicator:iconHeight
        */
        public static final int TabView_iconHeight = 0;
        /**
          <p>This symbol is the offset where the {@link com.githang.viewpagerindicator.R.attr#iconWidth}
          attribute's value can be found in the {@link #TabView} array.
          @attr name com.githang.viewpagerindicator:iconWidth
        */
        public static final int TabView_iconWidth = 1;
        /**
          <p>This symbol is the offset where the {@link com.githang.viewpagerindicator.R.attr#tabView}
          attribute's value can be found in the {@link #TabView} array.
          @attr name com.githang.viewpagerindicator:tabView
        */
        public static final int TabView_tabView = 2;
    };
}
