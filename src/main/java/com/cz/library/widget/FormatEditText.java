/*
 * Shows text with separator strings inserted at fixed positions and keeps the text without them. A
 * format such as "3-4-" is parsed into items, each holding a position in the raw text, its
 * position in the formatted text, the separator and how many times it repeats. Two maps key the
 * items by where each separator group starts and ends in the formatted text. setText stores the
 * raw text and rebuilds the formatted one. During edits a watcher puts back a separator where one
 * belongs, removes a trailing one along with the deleted character, and recomputes the raw text.
 */
package com.cz.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.TextView;

import com.cz.library.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatEditText extends EditText {

    /**
     * Items in format order; getOriginalText depends on this order.
     */
    private final List<FormatItem> formatItems = new ArrayList<>();
    private final FormatTextWatcher textWatcher;
    /**
     * Keyed by where this item's separator group ends in the formatted text; used for edits at the
     * end.
     */
    private final SparseArray<FormatItem> afterPositionItems;
    /**
     * Keyed by index plus the separators of all earlier items, where this item's separators go.
     * Used for edits inside the text.
     */
    private final SparseArray<FormatItem> beforePositionItems;
    /**
     * Text without separators. setText stores the caller's text here, and the watcher recomputes
     * it after every change.
     */
    private CharSequence originalText;

    public FormatEditText(Context context) {
        this(context, null);
    }

    public FormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        textWatcher = new FormatTextWatcher();
        afterPositionItems = new SparseArray<>();
        beforePositionItems = new SparseArray<>();
        // Registered before the format is read, so the text set by setFormat already passes
        // through the watcher.
        addTextChangedListener(textWatcher);
        initAttr(context, attrs);
    }

    public FormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textWatcher = new FormatTextWatcher();
        afterPositionItems = new SparseArray<>();
        beforePositionItems = new SparseArray<>();
        addTextChangedListener(textWatcher);
        initAttr(context, attrs);
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FormatEditText);
        // A missing attribute yields null, which setFormat ignores.
        setFormat(typedArray.getString(R.styleable.FormatEditText_ft_format));
        typedArray.recycle();
    }

    /**
     * @param format 格式字符串资源，由数字与字符组合而成
     *               3-4- 表示在第3个字符后添加“-”，之后每隔4个字符再添加“-”
     *               3-{2} 表示在第3个字符后添加2个“-”
     */
    public void setFormat(@StringRes int format) {
        setFormat(getResources().getString(format));
    }

    public void setFormat(String format) {
        // A null or empty format is ignored and the previous items stay.
        if (!TextUtils.isEmpty(format)) {
            resetFormatItems(format);
            resetText(formatItems);
        }
    }

    private void resetFormatItems(String format) {
        // All three collections are rebuilt together so the maps stay in step with the list.
        formatItems.clear();
        afterPositionItems.clear();
        beforePositionItems.clear();
        int index = 0;
        int interval = 0;
        int lastCharCount = 0;
        // Each match is a count of raw characters, then an optional single separator and an
        // optional {n} repeat. A count with no separator adds no item and does not advance the
        // position.
        Matcher matcher = Pattern.compile("(\\d+)((.)(\\{(\\d+)\\})?)?").matcher(format);
        FormatItem formatItem = null;
        while (matcher.find()) {
            formatItem = null;
            try {
                String charValue = matcher.group(3);
                if (!TextUtils.isEmpty(charValue)) {
                    String charCountValue = matcher.group(5);
                    int charCount = TextUtils.isEmpty(charCountValue) ? 1 : Integer.valueOf(charCountValue);
                    // index adds up the raw positions, and interval counts the separators already
                    // inserted, so realIndex is where this group starts in the formatted text.
                    // "3-4-" gives items at raw 3 and 7 and at formatted 3 and 8.
                    formatItem = new FormatItem(index += Integer.valueOf(matcher.group(1)), index + interval, matcher.group(3), charCount);
                    interval += charCount;
                }
            } catch (Exception e) {
                // A count too large for an int skips that item.
                e.printStackTrace();
            }
            if (null != formatItem) {
                formatItems.add(formatItem);
                // The keys are where the group ends and where it starts in the formatted text: 4
                // and 3 for the first item of "3-4-", 9 and 8 for the second.
                afterPositionItems.put(index + interval, formatItem);
                beforePositionItems.put(index + lastCharCount, formatItem);
                lastCharCount += formatItem.charCount;
            }
        }
    }

    private void resetText(List<FormatItem> formatItems) {
        // Checks for null because setText can run from the superclass constructor, before this
        // class's fields are initialized.
        if (null != formatItems && !formatItems.isEmpty()) {
            int lastIndex = 0;
            int length = originalText.length();
            StringBuilder out = new StringBuilder();
            for (FormatItem formatItem : formatItems) {
                // A separator is added only when raw text follows its position. With "3-4-",
                // "1234567890" becomes "123-4567-890", while "123" is left as it is.
                if (formatItem.index < length) {
                    CharSequence text = originalText.subSequence(lastIndex, formatItem.index);
                    if (TextUtils.isEmpty(formatItem.charItem)) {
                        out.append(text);
                    } else {
                        out.append(text + getFormatChar(formatItem.charItem, formatItem.charCount));
                    }
                    lastIndex = formatItem.index;
                }
            }
            if (lastIndex < length) {
                out.append(originalText.subSequence(lastIndex, length));
            }
            if (0 < out.length()) {
                // Calls the superclass so originalText keeps the raw text; the watcher still sees
                // this change.
                super.setText(out.toString(), BufferType.EDITABLE);
            }
        }
    }

    private String getFormatChar(String charItem, int count) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < count; i++) {
            out.append(charItem);
        }
        return out.toString();
    }

    public CharSequence getOriginalText() {
        return originalText;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Stores the caller's text as the raw text before formatting it.
        originalText = text;
        super.setText(text, type);
        // Formats from originalText as the watcher has just recomputed it.
        resetText(formatItems);
    }

    public class FormatItem {

        // 在原始字符串中的位置 如'1-'配置，index = 1，afterPosition = 2，beforePosition = 1
        public final int index;
        // 当前 index 在包含分隔符的内容中的位置
        public final int realIndex;
        // 需要处理的字符
        public final String charItem;
        // 需要分隔字符的数量
        public final int charCount;

        public FormatItem(int index, int realIndex, String charItem, int charCount) {
            this.index = index;
            this.realIndex = realIndex;
            this.charItem = charItem;
            this.charCount = charCount;
        }
    }

    public class FormatTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            CharSequence text = s;
            // The edit is inside the text. If it starts where a separator group belongs, the group
            // is put back there and the cursor goes to the end. Example: typing 4 after "123"
            // gives start 3 and "1234", which is rebuilt as "123-4".
            if (0 != start && start < text.length()) {
                // 删除 需要删除的字符位置
                int findPosition = getFormatPosition(beforePositionItems, start);
                if (0 <= findPosition) {
                    FormatItem formatItem = beforePositionItems.valueAt(findPosition);
                    // The watcher is removed while the text is replaced, so the replacement does
                    // not run this method again.
                    removeTextChangedListener(textWatcher);
                    StringBuilder out = new StringBuilder(text.subSequence(0, formatItem.realIndex));
                    out.append(getFormatChar(formatItem.charItem, formatItem.charCount));
                    out.append(text.subSequence(formatItem.realIndex, text.length()));
                    text = out.toString();
                    FormatEditText.super.setText(text, BufferType.EDITABLE);
                    FormatEditText.super.setSelection(out.length());
                    addTextChangedListener(textWatcher);
                }
            } else {
                // 删除尾部
                int findPosition = getFormatPosition(afterPositionItems, start);
                if (0 <= findPosition) {
                    FormatItem formatItem = afterPositionItems.valueAt(findPosition);
                    removeTextChangedListener(textWatcher);
                    text = text.subSequence(0, start - formatItem.charCount);
                    FormatEditText.super.setText(text, BufferType.EDITABLE);
                    FormatEditText.super.setSelection(text.length());
                    addTextChangedListener(textWatcher);
                }
            }
            // Raw text is recomputed from whatever the field shows now.
            originalText = getOriginalText(text);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Linear search for an exact key; returns its slot or -1.
         */
        private int getFormatPosition(SparseArray<FormatItem> formatItems, int position) {
            int findPosition = -1;
            int size = formatItems.size();
            for (int i = 0; i < size; i++) {
                if (position == formatItems.keyAt(i)) {
                    findPosition = i;
                    break;
                }
            }
            return findPosition;
        }

        private CharSequence getOriginalText(CharSequence text) {
            StringBuilder out = new StringBuilder(text);
            int size = formatItems.size();
            FormatItem formatItem;
            String formatValue;
            // Items are taken in order, and each deletion shifts later text left, so each item's
            // raw index lands on its own separators. "123-4567-890" loses the dash at 3, then the
            // one at 7, and gives "1234567890". A group that ends the text is kept.
            for (int i = 0; i < size; i++) {
                formatItem = formatItems.get(i);
                if (formatItem.index < out.length() && (formatItem.index + formatItem.charCount) < out.length()) {
                    formatValue = out.substring(formatItem.index, formatItem.index + formatItem.charCount);
                    if (isMatcher(formatValue, formatItem.charItem)) {
                        out.delete(formatItem.index, formatItem.index + formatItem.charCount);
                    }
                }
            }
            return out;
        }

        private boolean isMatcher(CharSequence value, String charItem) {
            boolean result = false;
            if (!TextUtils.isEmpty(value)) {
                for (int i = 0; i < value.length(); i++) {
                    // True if any character of the slice equals the one-character separator.
                    result |= new Character(value.charAt(i)).toString().equals(charItem);
                    if (result) {
                        break;
                    }
                }
            }
            return result;
        }
    }
}
