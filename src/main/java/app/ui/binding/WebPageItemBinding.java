/*
 * Abstract binding for web_page_item that holds a progress bar, a scroll view, a WebView and a
 * toolbar. Callers use the static inflate methods, which hand the layout id to
 * ViewDataBinding.inflateInternal. The concrete binding created for that layout passes the views
 * into the protected constructor, where they are kept in final fields. The three-argument inflate
 * supplies the default component and delegates to the four-argument one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

/**
 * Abstract holder for R.layout.web_page_item, with a toolbar, progress bar, scroll view and
 * WebView.
 */
public abstract class WebPageItemBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Views arrive in field order: progress bar, scroll view, WebView, then toolbar.
     */
    protected WebPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, ScrollView scrollView, WebView webView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.scrollView = scrollView;
        this.webView = webView;
        this.toolbar = toolbar;
    }

    /**
     * Marked nullable, so callers should check the result before use.
     */
    @Nullable
    public static WebPageItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot) {
        // Whatever getDefaultComponent returns is passed on unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root. With false, root only supplies
     * layout parameters and may be null.
     */
    @Deprecated
    @Nullable
    public static WebPageItemBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object bindingComponent) {
        // The cast assumes the layout maps to a WebPageItemBinding subclass.
        return (WebPageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.web_page_item, root, attachToRoot, bindingComponent);
    }
}
