package unnamed;

/**
 * 抽象基类
 */
public abstract class AbstractBase {
}
