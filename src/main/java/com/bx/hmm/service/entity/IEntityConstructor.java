package com.bx.hmm.service.entity;

/**
 * 模型构造接口类
 */
public interface IEntityConstructor {

    /**
     * 创建模型对对象映射
     * @return
     */
    IEntity createEntity(String entityName);
}
