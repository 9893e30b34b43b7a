package com.bx.hmm.service.entity;

/**
 *
 * 模型变化监听
 */
public interface OnEntityChangeListener {
    /**
     *  属性变换值
     * @param attributeName
     * @param value
     */
    void onEntityChange(String attributeName,Object value);
}
