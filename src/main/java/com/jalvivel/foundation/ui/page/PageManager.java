/*
 * Keeps an ordered list of dialog pages and shows only the last one inside a single container
 * view, replacing the container's child whenever the top changes. Every push, replace or pop
 * pauses the old top first, edits the list, then shows the new top. The created set remembers
 * which pages have already had onCreateView, and a removed page is dropped from that set, so it is
 * created again if pushed later.
 */
package com.jalvivel.foundation.ui.page;

import android.view.View;
import android.view.ViewGroup;

import com.obbedex.ft_sdk_tw.ui.base.BaseDialogPage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 对话框内的页面栈：栈顶页面显示在容器中。
 * 页面第一次显示时调用 onCreateView，每次成为栈顶时调用 setView 和 onResume，离开栈顶时调用 onPause。
 */
public class PageManager {

    private final ViewGroup container;
    private final ArrayList<BaseDialogPage> pages = new ArrayList<BaseDialogPage>();
    private final Set<BaseDialogPage> created = new HashSet<BaseDialogPage>();

    public PageManager(ViewGroup container) {
        this.container = container;
    }

    /**
     * 压入新页面并显示
     */
    public void addPage(BaseDialogPage page) {
        pauseTop();
        pages.add(page);
        showTop();
    }

    /**
     * 用新页面替换栈顶页面
     */
    public void clearTopPage(BaseDialogPage page) {
        pauseTop();
        if (!pages.isEmpty()) {
            // On an empty stack nothing is removed, and the new page simply becomes the only page.
            created.remove(pages.remove(pages.size() - 1));
        }
        pages.add(page);
        showTop();
    }

    /**
     * 返回上一页；只剩一页时不动
     */
    public void backToTopPage() {
        if (pages.size() > 1) {
            pauseTop();
            created.remove(pages.remove(pages.size() - 1));
            showTop();
        }
    }

    /**
     * 返回到标记为 tag 的页面；栈中没有该页面时不动
     */
    public void backToTopPage(String tag) {
        int index = -1;
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(pages.get(i).getTag())) {
                index = i;
                break;
            }
        }
        // Example: with stack [A, B, C] and B's tag, index is 1, so C is removed and B is shown. A
        // null tag, no match, or a match on C itself leaves the stack untouched. The search runs
        // from the top, so the topmost page with a duplicate tag wins.
        if (index < 0 || index == pages.size() - 1) {
            return;
        }
        pauseTop();
        while (pages.size() > index + 1) {
            created.remove(pages.remove(pages.size() - 1));
        }
        showTop();
    }

    public BaseDialogPage getTopPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    private void pauseTop() {
        BaseDialogPage top = getTopPage();
        if (top != null) {
            top.onPause();
        }
    }

    private void showTop() {
        BaseDialogPage top = getTopPage();
        if (top == null) {
            return;
        }
        View view = top.getContentView();
        container.removeAllViews();
        container.addView(view);
        // add returns false for a page already in the set, so onCreateView runs once per stay on
        // the stack, after its view is attached.
        if (created.add(top)) {
            top.onCreateView(view);
        }
        top.setView();
        top.onResume();
    }
}
