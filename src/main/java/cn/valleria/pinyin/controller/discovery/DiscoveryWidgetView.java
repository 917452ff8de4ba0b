/*
 * Compound card view that inflates the discovery widget layout into itself and exposes the name,
 * title, subtitle and content text views plus the next and detail buttons for DiscoveryWidget
 * subclasses to configure. All three constructors route through commonInit, so the child views
 * exist right after construction whether the view is made in code or from XML, and the XML path
 * can also preset the name label.
 */
package cn.valleria.pinyin.controller.discovery;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valleria.pinyin.R;

public class DiscoveryWidgetView extends LinearLayout {

    private LayoutInflater inflater;

    private TextView nameTextView;
    private TextView titleTextView;
    private TextView subtitleTextView;
    private TextView contentTextView;
    private Button nextButton;
    private Button detailButton;

    public DiscoveryWidgetView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        // No attribute set when created in code, so the name label keeps whatever text the layout
        // gives it.
        commonInit(null, isInEditMode());
    }

    public DiscoveryWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        commonInit(attrs, isInEditMode());
    }

    public DiscoveryWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        commonInit(attrs, isInEditMode());
    }

    private void commonInit(AttributeSet attrs, boolean isInEdit) {
        // Inflated with attachToRoot true, so the layout's children are added to this LinearLayout
        // and the returned view is this layout itself, which findViewById then searches.
        View view = inflater.inflate(R.layout.discovery_widget_view, this, true);
        this.nameTextView = (TextView) view.findViewById(R.id.discovery_widget_name_textView);
        this.titleTextView = (TextView) view.findViewById(R.id.discovery_widget_title_textView);
        this.subtitleTextView = (TextView) view.findViewById(R.id.discovery_widget_subtitle_textView);
        this.contentTextView = (TextView) view.findViewById(R.id.discovery_widget_content_textView);
        this.nextButton = (Button) view.findViewById(R.id.discovery_widget_next_button);
        this.detailButton = (Button) view.findViewById(R.id.discovery_widget_detail_button);

        // The custom nameText attribute is read by name from the res-auto namespace, so no
        // styleable lookup is needed; if the attribute is absent the value is null, which TextView
        // shows as empty text.
        if(attrs != null) {
            String uri = "http://schemas.android.com/apk/res-auto";
            String nameText = attrs.getAttributeValue(uri, "nameText");
            nameTextView.setText(nameText);
        }
    }

    public Button getNextButton() {
        return nextButton;
    }

    public Button getDetailButton() {
        return detailButton;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public TextView getContentTextView() {
        return contentTextView;
    }

    public TextView getNameTextView() {
        return nameTextView;
    }
}
