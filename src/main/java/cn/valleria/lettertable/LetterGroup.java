/*
 * A plain holder, filled field by field through setters; letters stays null until setLetters runs.
 * getLetters returns the stored list itself, so changing that list changes the group.
 */
package cn.valleria.lettertable;

import java.util.ArrayList;

/**
 * One tab of the letter table: its name, its position in letter.json and its letters.
 */
public class LetterGroup {

    private String name;
    private int groupIndex;
    private ArrayList<PinyinLetter> letters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public ArrayList<PinyinLetter> getLetters() {
        return letters;
    }

    public void setLetters(ArrayList<PinyinLetter> letters) {
        this.letters = letters;
    }
}
