package app.util;

import app.lazy.LazyFactory;
import app.lazy.LazyHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Lazily resolved directory under which the {@code .apk} files are placed.
 */
public final class ApkPathHolder {

    /**
     * Every apk path built by DeferredResultFunction kind 0 starts with this value.
     */
    @NotNull
    public static final LazyHolder apkPathLazy = LazyFactory.create(new IconResolver());
}
