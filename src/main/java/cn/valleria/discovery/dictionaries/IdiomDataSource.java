/*
 * IdiomSearchFragment calls queryIdiomLike with the typed text between % signs, and calls the hook
 * once its view exists.
 */
package cn.valleria.discovery.dictionaries;

import java.util.List;

/**
 * Idiom lookups for the idiom screens. Patterns are used as given, wildcards included.
 */
public interface IdiomDataSource {
    List<? extends IdiomEntity> queryIdiomLike(String like);

    List<? extends IdiomEntity> queryIdiomTitleLike(String like);

    void didIdiomSearchFragmentViewCreated(IdiomSearchFragment f);
}
