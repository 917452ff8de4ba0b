/*
 * Lays out pinyin letters as list rows of four cells, each showing the pinyin, its example word
 * and a button. setLetters splits the flat letter list into these rows and remembers the group
 * index. The buttons play the letter's mp3 from the assets through a single MediaPlayer shared by
 * every row.
 */
package cn.valleria.lettertable;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LetterTableItemAdapter extends BaseAdapter {

    /**
     * Must match the four pinyin, word and button views that getView looks up in the row layout.
     */
    private static final int CELL_LETTER_COUNT = 4;
    private Context context;
    private LayoutInflater layoutInflater;
    private List<List<PinyinLetter>> letterCells;
    private MediaPlayer player;
    private int groupIndex;

    public LetterTableItemAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        player = new MediaPlayer();
        letterCells = new ArrayList<>();
    }

    public void setLetters(List<PinyinLetter> letters, int groupIndex) {
        letterCells.clear();
        this.groupIndex = groupIndex;
        List<PinyinLetter> cell = null;
        // Splits the letters every four: 10 letters give rows of 4, 4 and 2, and an empty list
        // gives no rows. Because i = 0 always opens a row, cell is never null when a letter is
        // added.
        for (int i = 0; i < letters.size(); i++) {
            if (i % CELL_LETTER_COUNT == 0) {
                cell = new ArrayList<>(CELL_LETTER_COUNT);
                letterCells.add(cell);
            }
            cell.add(letters.get(i));
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return letterCells.size();
    }

    @Override
    public Object getItem(int position) {
        return letterCells.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row has at least one letter, so the id is the hash of its first pinyin; rows whose
        // first pinyin match share an id.
        return letterCells.get(position).get(0).getPinyin().hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, but its twelve child views are looked up again on every
        // call.
        if (null == convertView) convertView = layoutInflater.inflate(R.layout.letter_table_item, null);
        List<PinyinLetter> cellLetters = (List<PinyinLetter>) getItem(position);

        List<TextView> pinyinTextViews = new ArrayList<>(CELL_LETTER_COUNT);
        pinyinTextViews.add((TextView) convertView.findViewById(R.id.letter_table_pinyin0));
        pinyinTextViews.add((TextView) convertView.findViewById(R.id.letter_table_pinyin1));
        pinyinTextViews.add((TextView) convertView.findViewById(R.id.letter_table_pinyin2));
        pinyinTextViews.add((TextView) convertView.findViewById(R.id.letter_table_pinyin3));

        List<TextView> wordTextViews = new ArrayList<>(CELL_LETTER_COUNT);
        wordTextViews.add((TextView) convertView.findViewById(R.id.letter_table_word0));
        wordTextViews.add((TextView) convertView.findViewById(R.id.letter_table_word1));
        wordTextViews.add((TextView) convertView.findViewById(R.id.letter_table_word2));
        wordTextViews.add((TextView) convertView.findViewById(R.id.letter_table_word3));

        List<Button> buttons = new ArrayList<>(CELL_LETTER_COUNT);
        buttons.add((Button) convertView.findViewById(R.id.letter_table_button0));
        buttons.add((Button) convertView.findViewById(R.id.letter_table_button1));
        buttons.add((Button) convertView.findViewById(R.id.letter_table_button2));
        buttons.add((Button) convertView.findViewById(R.id.letter_table_button3));

        for (int i = 0; i < CELL_LETTER_COUNT; i++) {
            final TextView pinyinTextView = pinyinTextViews.get(i);
            final TextView wordTextView = wordTextViews.get(i);
            final Button btn = buttons.get(i);
            // Cells past the last letter are blanked and lose their listener, so a recycled row
            // does not keep an old letter's text or sound.
            if (i < cellLetters.size()) {
                final PinyinLetter letter = cellLetters.get(i);
                pinyinTextView.setText(letter.getPinyin());
                wordTextView.setText(letter.getWord());
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playLetterSound(letter);
                    }
                });
            } else {
                pinyinTextView.setText("");
                wordTextView.setText("");
                btn.setOnClickListener(null);
            }
        }
        return convertView;
    }

    private void playLetterSound(PinyinLetter letter) {
        // The file name writes "ü" as "v": group index 0 with pinyin "lü" loads
        // letter/zimubiao_mp3/1_lv.mp3.
        String fileLetter = letter.getPinyin().replaceAll("ü", "v");
        String path = String.format("letter/zimubiao_mp3/%d_%s.mp3", groupIndex + 1, fileLetter);
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(path);
            // Reset is needed because the one player is reused for each tap; it also stops any
            // sound still playing.
            player.reset();
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The player holds its own copy of the descriptor.
            afd.close();
            // prepare() runs synchronously on the calling thread, the click handler's thread,
            // before playback starts.
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A missing or unreadable asset is only logged, and nothing plays.
            e.printStackTrace();
        }
    }
}
