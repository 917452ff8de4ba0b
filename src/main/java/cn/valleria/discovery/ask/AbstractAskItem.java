/*
 * Holds a question, its number and a shown/hidden flag, and subclasses supply the answer through
 * answerText. AskListFragment reads questionText for a row's title and flips the flag when that
 * row is tapped.
 */
package cn.valleria.discovery.ask;

/**
 * A question with its answer. The answer stays hidden until shouldHidden is set to false.
 */
public abstract class AbstractAskItem {
    private int index;
    private String askText;
    private boolean shouldHidden = true;

    public AbstractAskItem(String askText, int index) {
        this.askText = askText;
        this.index = index;
    }

    public abstract String answerText();

    public void setAskText(String askText) {
        this.askText = askText;
    }

    public boolean shouldHidden() {
        return shouldHidden;
    }

    public void setShouldHidden(boolean shouldHidden) {
        this.shouldHidden = shouldHidden;
    }

    /**
     * Numbered when index > 0: index 3 and "question" give "3. question".
     */
    public String questionText() {
        return index > 0 ? index + ". " + askText : askText;
    }

    /**
     * The answer with every character masked, so only its length shows.
     */
    public String hiddenAnswerText() {
        String answer = answerText();
        // The mask puts one full-width asterisk for each char of the answer, so a four-char answer
        // gives four asterisks. It is rebuilt from answerText on every call.
        StringBuilder sb = new StringBuilder(answer.length());
        for (int i = 0; i < answer.length(); i++) {
            sb.append('＊');
        }
        return sb.toString();
    }
}
