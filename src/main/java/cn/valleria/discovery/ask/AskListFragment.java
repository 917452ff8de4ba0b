/*
 * Lists question-and-answer items from a handler that is made at creation from the class in the
 * fragment arguments. Pages and search results come straight from the handler. Each row shows the
 * question and either the answer or its mask, and a tap flips that item's flag and redraws the
 * list.
 */
package cn.valleria.discovery.ask;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.valleria.discovery.dictionaries.SearchListFragment;

import java.util.List;

/**
 * Questions of the AskItemHandler class passed as "ArgumentHandlerClass", paged as the list
 * scrolls, with search. A row tap shows or hides that row's answer.
 */
public class AskListFragment extends SearchListFragment<AbstractAskItem> {
    private AskItemHandler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is made here in onCreate because the base view setup calls titleText and
        // loadPage, and both need it. A missing or failing (Context) constructor stops the screen
        // with a RuntimeException.
        Class<?> handlerClass = (Class<?>) getArguments().getSerializable("ArgumentHandlerClass");
        try {
            handler = (AskItemHandler) handlerClass.getDeclaredConstructor(Context.class).newInstance(_mActivity);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String titleText() {
        return handler.titleName();
    }

    @Override
    protected List<? extends AbstractAskItem> loadPage(int offset, int limit) {
        return handler.loadAskItems(offset, limit);
    }

    @Override
    protected List<? extends AbstractAskItem> search(String text) {
        return handler.queryAskItems(text);
    }

    @Override
    protected void bindRow(AbstractAskItem item, TextView titleTextView, TextView detailTextView) {
        titleTextView.setText(item.questionText());
        detailTextView.setText(item.shouldHidden() ? item.hiddenAnswerText() : item.answerText());
    }

    @Override
    protected void didItemClicked(AbstractAskItem item) {
        item.setShouldHidden(!item.shouldHidden());
        adapter.notifyDataSetChanged();
    }
}
