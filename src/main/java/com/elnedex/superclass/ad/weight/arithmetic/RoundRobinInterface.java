package com.elnedex.superclass.ad.weight.arithmetic;

import com.elnedex.superclass.ad.model.WeightModel;

import java.util.Map;

/**
 * 轮询算法接口
 */
public interface RoundRobinInterface {

    /**
     * 轮询权重模型
     *
     * @param weightModelMap 权重数据
     * @return 返回结果
     */
    WeightModel roundRobinWeightModel(Map<String, WeightModel> weightModelMap);

}
