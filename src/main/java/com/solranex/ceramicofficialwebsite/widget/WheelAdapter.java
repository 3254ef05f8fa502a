package com.solranex.ceramicofficialwebsite.widget;

/**
 * 轮数据适配器接口
 */
public interface WheelAdapter {
    
    /**
     * 获取成员总数
     * @return 项目的数量
     */
    public int getItemsCount();
    
    /**
     * 获取一个项目
     * @param index 项目索引
     * @return 成员文本串或 null
     */
    public String getItem(int index);
    
    /**
     * 得到最大成员的长度
     * @return 最大长度
     */
    public int getMaximumLength();
}
