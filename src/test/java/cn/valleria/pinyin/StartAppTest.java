/*
 * Launches the app, prints the visible view tree of the main screen, and checks its four tab
 * titles and that the input field can be used.
 */
package cn.valleria.pinyin;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The README's start command runs this test: it starts the app and prints the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Test
    public void startsOnTheMainScreenWithFourTabs() throws Exception {
        MainActivity main = AppScreens.launch();
        System.out.println(AppScreens.dump(main));

        PagerAdapter pages = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
        assertEquals(4, pages.getCount());
        String[] titles = {"汉字查拼音", "发现", "拼音查汉字", "更多"};
        for (int i = 0; i < titles.length; ++i) {
            assertEquals(titles[i], pages.getPageTitle(i));
        }
        EditText input = (EditText) main.findViewById(R.id.identity_editText);
        // The field must be shown and enabled right after launch, with no tab switch.
        assertTrue(input.isShown() && input.isEnabled());
    }
}
