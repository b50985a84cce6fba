/*
 * Tests the two weight choosers on configs parsed from JSON: the round robin over a map of weight
 * models and the random pick over a config list. Both return null for empty or missing input.
 */
package com.elnedex.superclass.ad.weight.arithmetic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elnedex.superclass.ad.model.AdConfig;
import com.elnedex.superclass.ad.model.WeightModel;
import com.elnedex.superclass.server.json.JsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Choosing an advertiser by weight.
 */
public class RoundRobinTest {

    /** An entry as the server's ad properties send it. */
    private static AdConfig config(String advertiser, int weight) {
        // The weight is written here as a bare number, unlike the quoted weights in stored ad
        // properties.
        return JsonUtil.parseObject("{\"advertiser\":\"" + advertiser + "\",\"weight\":" + weight + "}",
                AdConfig.class);
    }

    @Test
    public void weightedRoundRobinKeepsTheSharesInEveryRound() {
        Map<String, WeightModel> models = new TreeMap<>();
        models.put("A", new WeightModel<>(config("A", 2), 2, 2));
        models.put("B", new WeightModel<>(config("B", 1), 1, 1));
        RandomWeightRoundRobin robin = new RandomWeightRoundRobin();
        // Three picks make one full round (weights 2+1). Each round must give A twice and B once
        // and return the current weights to 2 and 1, so every round repeats the same split.
        for (int round = 0; round < 10; round++) {
            Map<String, Integer> picks = new HashMap<>();
            for (int i = 0; i < 3; i++) {
                WeightModel picked = robin.roundRobinWeightModel(models);
                picks.merge(((AdConfig) picked.getT()).getAdvertiser(), 1, Integer::sum);
            }
            assertEquals(Integer.valueOf(2), picks.get("A"));
            assertEquals(Integer.valueOf(1), picks.get("B"));
            // after a full round the current weights are back to the original ones
            assertEquals(2, models.get("A").getCurrentWeight());
            assertEquals(1, models.get("B").getCurrentWeight());
        }
        // An empty map and a null map both give null rather than an exception.
        assertNull(robin.roundRobinWeightModel(new TreeMap<>()));
        assertNull(robin.roundRobinWeightModel(null));
    }

    @Test
    public void randomChoiceNeverPicksAWeightOfZero() {
        AdConfig off = config("A", 0);
        AdConfig on = config("B", 5);
        // Twenty draws all land on B, so a weight of 0 is never chosen, not merely unlikely.
        for (int i = 0; i < 20; i++) {
            assertSame(on, RandomRoundRobin.random(Arrays.asList(off, on)));
        }
        assertNull(RandomRoundRobin.random(null));
    }
}
