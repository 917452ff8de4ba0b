package cn.valleria.kkcore.app;

/**
 * Marks an object that KKServiceCenter can hold under a key.
 */
public interface KKService {
}
