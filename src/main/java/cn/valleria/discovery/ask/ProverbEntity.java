/*
 * ProverbAskItem asks getProverb and hides getMeaning as the answer.
 */
package cn.valleria.discovery.ask;

/**
 * A two-part saying (歇后语): the first part and its meaning.
 */
public interface ProverbEntity {
    long getPId();

    String getProverb();

    String getMeaning();
}
