/* Stand-in for mabbas007.tagsedittext.TagsEditText (TagsEditText): an EditText whose words, each
 * closed by the separator, are its tags. The listener hears the tag list whenever it changes, and
 * when editing finishes (the IME action, or focus leaving) the last open word is closed as a tag. */
package mabbas007.tagsedittext;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TagsEditText extends EditText {

    public interface TagsEditListener {
        void onTagsChanged(Collection<String> tags);

        void onEditingFinished();
    }

    private String separator = " ";
    private List<String> tags = new ArrayList<>();
    private TagsEditListener listener;

    public TagsEditText(Context context) {
        this(context, null);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateTags(s.toString());
            }
        });
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }

    public void setTagsListener(TagsEditListener listener) {
        this.listener = listener;
    }

    public void setTags(String... tags) {
        setText(tags.length == 0 ? "" : TextUtils.join(separator, tags) + separator);
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        finishEditing();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) finishEditing();
    }

    private void finishEditing() {
        String text = getText().toString();
        if (!text.trim().isEmpty() && !text.endsWith(separator)) {
            append(separator);
        }
        if (listener != null) listener.onEditingFinished();
    }

    /** Every word followed by the separator is a tag; the word still being typed is not. */
    private void updateTags(String text) {
        List<String> found = new ArrayList<>();
        String[] parts = text.split(java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; i < parts.length - 1; i++) {
            if (!parts[i].trim().isEmpty()) found.add(parts[i].trim());
        }
        if (!found.equals(tags)) {
            tags = found;
            if (listener != null) listener.onTagsChanged(new ArrayList<>(found));
        }
    }
}
