/*
 * Plain data holder for a question, its pinyin and its answer, identified by bId. The id, question
 * and answer getters implement BrainEntity; pinyin is an extra property outside that interface.
 */
package cn.valleria.pinyin.model.entity;

import cn.valleria.discovery.ask.BrainEntity;

public class Brain implements BrainEntity {

    private long bId;
    private String question;
    private String pinyin;
    private String answer;

    public Brain(long bId, String question, String pinyin, String answer) {
        this.bId = bId;
        this.question = question;
        this.pinyin = pinyin;
        this.answer = answer;
    }

    /**
     * The empty constructor leaves the id at 0 and every string null until setters fill them.
     */
    public Brain() {
    }

    @Override
    public long getBId() {
        return bId;
    }

    public void setBId(long bId) {
        this.bId = bId;
    }

    @Override
    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
