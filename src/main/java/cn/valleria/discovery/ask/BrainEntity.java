/*
 * BrainAskItem reads the question as the asked text and the answer as the hidden text.
 */
package cn.valleria.discovery.ask;

/**
 * A riddle (脑筋急转弯) with its answer.
 */
public interface BrainEntity {
    long getBId();

    String getQuestion();

    String getAnswer();
}
