package com.belvaro.common.entities;

/**
 * An exercise whose sets can be changed; getSet returns MutableSet instances.
 */
public interface MutableExercise extends Exercise {

    /**
     * getSet still declares Set, so callers cast to MutableSet to reach these setters.
     */
    interface MutableSet extends Exercise.Set {

        /**
         * Marks the set as not started again.
         */
        void restart();

        void setCurrentAmount(long currentAmount);

        void setTargetAmount(long targetAmount);

        void setWeight(Weight weight);
    }
}
