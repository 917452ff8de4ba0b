/*
 * Adapts a ProverbEntity to an ask item: the proverb is the asked text and its meaning is the
 * hidden answer.
 */
package cn.valleria.discovery.ask;

/**
 * A proverb (歇后语): the first part is asked, its meaning is hidden until revealed.
 */
public class ProverbAskItem extends AbstractAskItem {
    private ProverbEntity proverb;

    public ProverbAskItem(ProverbEntity proverb) {
        // Index 0 leaves the question unnumbered.
        this(proverb, 0);
    }

    public ProverbAskItem(ProverbEntity proverb, int index) {
        super(proverb.getProverb(), index);
        this.proverb = proverb;
    }

    @Override
    public String answerText() {
        return proverb.getMeaning();
    }
}
