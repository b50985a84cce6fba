/*
 * Records that an exercise was viewed, as a row of the exercise_view table. equals identifies
 * entries by exerciseId, so list lookups such as contains find a view by exercise alone.
 */
package com.elnedex.superclass.function.cdictionary.model.db;

import java.io.Serializable;

public class ZcExerciseView implements Serializable {
    public static final String TABLE = "exercise_view";

    public static final String KEY_ID = "_id";
    public static final String KEY_CATEGORY_ID = "category_id";
    public static final String KEY_EXERCISE_ID = "exercise_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_RECORD_TIME = "record_time";

    // ----------------------------------------------

    public int categoryId;
    public int exerciseId;
    public int type;

    // ----------------------------------------------

    @Override
    public boolean equals(Object o) {
        // Two views are equal when their exerciseId values match, even if categoryId or type
        // differ. The instanceof test already returns false for null.
        return o != null && o instanceof ZcExerciseView && ((ZcExerciseView) o).exerciseId == this.exerciseId;
    }


    @Override
    public String toString() {
        return "ExerciseView{" +
                "categoryId=" + categoryId +
                ", exerciseId=" + exerciseId +
                ", type=" + type +
                '}';
    }
}
