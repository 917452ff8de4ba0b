/*
 * Adapts a BrainEntity to an ask item: its question is the asked text and its answer is the hidden
 * one.
 */
package cn.valleria.discovery.ask;

/**
 * A riddle: the question is asked, the answer is hidden until revealed.
 */
public class BrainAskItem extends AbstractAskItem {
    private BrainEntity brain;

    public BrainAskItem(BrainEntity brain) {
        // Index 0 leaves the question unnumbered.
        this(brain, 0);
    }

    public BrainAskItem(BrainEntity brain, int index) {
        super(brain.getQuestion(), index);
        this.brain = brain;
    }

    @Override
    public String answerText() {
        return brain.getAnswer();
    }
}
