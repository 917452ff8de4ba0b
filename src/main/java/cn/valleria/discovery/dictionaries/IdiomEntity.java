/*
 * The search list shows getTitle over getPronounce, and a tap hands the whole entity to
 * IdiomDetailFragment.
 */
package cn.valleria.discovery.dictionaries;

import java.io.Serializable;

/**
 * An idiom as the idiom screens show it. Serializable, as it travels in fragment arguments.
 */
public interface IdiomEntity extends Serializable {
    String getTitle();

    String getPronounce();

    String getMeaning();

    String getProvenance();

    String getExample();
}
