/*
 * Picks one WeightModel per call and shifts current weights so entries picked less gain ground.
 * Changes are written into the caller's own model objects and persist across calls. A null or
 * empty map yields null.
 */
package com.elnedex.superclass.ad.weight.arithmetic;

import com.elnedex.superclass.ad.model.WeightModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 随机加权轮询
 */
public class RandomWeightRoundRobin implements RoundRobinInterface {
    private Random random = new Random();

    /**
     * 按当前权重展开进list后随机选取一项，选中项减去总权重，再给所有项加上各自的原始权重
     */
    @Override
    public WeightModel roundRobinWeightModel(Map<String, WeightModel> weightModelMap) {
        WeightModel location = null;
        if (null != weightModelMap && !weightModelMap.isEmpty()) {
            // The TreeMap copy orders entries by key but holds the same model instances, so the
            // updates below reach the caller's map.
            Map<String, WeightModel> originalMap = new TreeMap<>(weightModelMap);
            List<WeightModel> tempList = new ArrayList<>();
            int totalWeight = 0;
            for (WeightModel wm : originalMap.values()) {
                totalWeight += wm.getOriginalWeight();
                if (wm.getCurrentWeight() > 0) {
                    for (int i = 0; i < wm.getCurrentWeight(); i++) {
                        tempList.add(wm);
                    }
                }
            }
            // Trace: A and B with weights 1 and 3 give four slots. If B is drawn it drops to
            // 3-4=-1, then every entry gains its original weight, giving A=2 and B=2. If no
            // current weight is positive, the list is empty and nextInt(0) throws.
            location = tempList.get(random.nextInt(tempList.size()));
            location.setCurrentWeight(location.getCurrentWeight() - totalWeight);
            for (WeightModel wm : originalMap.values()) {
                // The chosen entry loses the total and all entries together regain the total, so
                // each call leaves the sum of current weights unchanged.
                wm.setCurrentWeight(wm.getCurrentWeight() + wm.getOriginalWeight());
            }
        }
        return location;
    }
}
