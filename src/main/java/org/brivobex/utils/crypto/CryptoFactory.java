/*
 * Lazily builds one shared registry of encryptors and decryptors, then hands out the instance
 * registered for a requested algorithm. The first call to encryptor or decryptor runs getFactory,
 * which gathers candidate classes from this package (a jar listing first, a package scan as
 * fallback). It instantiates each concrete Encryptor and Decryptor once and indexes them by the
 * name each returns from algorithm(). Every later call reuses those same instances, so one
 * encryptor object serves all callers. An algorithm with no registered class raises the matching
 * NotSupport exception.
 */
package org.brivobex.utils.crypto;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.brivobex.utils.ClassUtils;
import org.brivobex.utils.ObjectUtils;
import org.brivobex.utils.clazz.ClassFinder;
import org.brivobex.utils.clazz.ClassInstancer;
import org.brivobex.utils.clazz.JarClassLoader;

/**
 * Crypto 算法工厂
 */
public final class CryptoFactory {

    /**
     * Monitor for the one-time construction in getFactory; being private, only this class
     * synchronizes on it.
     */
    private static final Object factoryLock=new Object();

    /**
     * 当前工厂单例对象
     */
    private static volatile CryptoFactory factory;

    /**
     * 算法加密器上下文
     */
    private EncryptContext encryptContext;

    /**
     * 算法解密器上下文
     */
    private DecryptContext decryptContext;

    /**
     * private 防止继承
     */
    private CryptoFactory(){
    }

    /**
     * 实例数据初始化
     * @throws IllegalAccessException 非法访问异常
     * @throws InstantiationException 未实例化异常
     * @throws InvocationTargetException 反射目标异常
     * @throws IOException 文件读写异常
     */
    private void init() throws IllegalAccessException, InstantiationException, InvocationTargetException, IOException {
        // One class scan feeds both contexts, so encryptors and decryptors come from the same set
        // of classes; a class implementing both interfaces gets two separate instances, one per
        // context.
        Class[] cs =resolveResourceClass(CryptoFactory.class);
        encryptContext=new EncryptContext().loadEncryptors(cs);
        decryptContext=new DecryptContext().loadDecryptors(cs);
    }

    /**
     * 获取资源类
     * @param packageBaseClass 基础类
     * @return 资源类描述
     * @throws IOException 两处来源均无法读取
     */
    private Class[] resolveResourceClass(Class<?> packageBaseClass) throws IOException {
        // A jar listing counts only when it yields at least one class; null or an empty array
        // falls through to the package scan.
        Class[] arr=resolveLocalJarResourceClasses(packageBaseClass);
        if(ObjectUtils.isNotNull(arr)&&0<arr.length){
            return arr;
        }
        // Unlike the jar branch, an empty array from the scan is accepted; both maps are then
        // empty, so every later lookup throws a NotSupport exception.
        arr=resolvePackageResourceClasses(packageBaseClass);
        if(ObjectUtils.isNotNull(arr)){
            return arr;
        }
        // Both sources failed. Throwing keeps the factory unpublished, so the next call retries.
        throw new IOException("crypto classes not found .");
    }

    /**
     * 获取本包路径下的jar包中的资源类
     * @param packageBaseClass 基础类
     * @return 资源类描述
     */
    private Class[] resolveLocalJarResourceClasses(Class<?> packageBaseClass){
        // Any failure is printed and turned into null, so resolveResourceClass moves on to the
        // package scan instead of failing here.
        try {
            return JarClassLoader.getLoader(packageBaseClass).findClasses();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过包名获取本包下的资源类
     * @param packageBaseClass 基础类
     * @return 资源类描述
     */
    private Class[] resolvePackageResourceClasses(Class<?> packageBaseClass) {
        // Same contract as the jar loader: errors are printed and become null, and a null here is
        // what makes resolveResourceClass throw.
        try {
            return new ClassFinder(packageBaseClass).find();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns the context's null for an unregistered algorithm into EncryptorNotSupportException, so
     * callers never receive null.
     */
    private Encryptor getEncryptor(Algorithm algorithm) throws EncryptorNotSupportException {
        Encryptor encryptor = encryptContext.getEncryptor(algorithm);
        if(ObjectUtils.isNull(encryptor)){
            throw new EncryptorNotSupportException();
        }
        return encryptor;
    }

    /**
     * Decryptor counterpart of getEncryptor, with the same null-to-exception rule.
     */
    private Decryptor getDecryptor(Algorithm algorithm) throws DecryptorNotSupportException {
        Decryptor decryptor = decryptContext.getDecryptor(algorithm);
        if(ObjectUtils.isNull(decryptor)){
            throw new DecryptorNotSupportException();
        }
        return decryptor;
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps the common path lock-free, and
     * the second test inside the lock stops two threads from both building. The volatile field
     * makes a published instance visible only once it is complete.
     */
    private static CryptoFactory getFactory() throws IllegalAccessException, InstantiationException, InvocationTargetException, IOException {
        if(ObjectUtils.isNull(factory)){
            synchronized (factoryLock) {
                if (ObjectUtils.isNull(factory)) {
                    // 初始化完成后再发布单例
                    CryptoFactory instance = new CryptoFactory();
                    // init runs on the local instance before it is assigned; if init throws, the
                    // exception reaches the caller of encryptor or decryptor and the field stays
                    // null.
                    instance.init();
                    factory = instance;
                }
            }
        }
        return factory;
    }

    /**
     * 获取算法加密器
     * @param algorithm 算法标记
     * @return 算法加密器
     * @throws EncryptorNotSupportException 算法加密器未装载异常
     * @throws IllegalAccessException 非法访问异常
     * @throws InstantiationException 未实例化异常
     * @throws InvocationTargetException 反射目标异常
     * @throws IOException 文件读写异常
     */
    public static Encryptor encryptor(Algorithm algorithm) throws EncryptorNotSupportException, IllegalAccessException, InstantiationException, InvocationTargetException, IOException {
        return getFactory().getEncryptor(algorithm);
    }

    /**
     * 获取算法解密器
     * @param algorithm 算法标记
     * @return 算法解密器
     * @throws DecryptorNotSupportException 算法解密器未装载异常
     * @throws IllegalAccessException 非法访问异常
     * @throws InstantiationException 未实例化异常
     * @throws InvocationTargetException 反射目标异常
     * @throws IOException 文件读写异常
     */
    public static Decryptor decryptor(Algorithm algorithm) throws DecryptorNotSupportException, IllegalAccessException, InstantiationException, InvocationTargetException, IOException {
        return getFactory().getDecryptor(algorithm);
    }

    /**
     * 算法加密器上下文
     */
    private class EncryptContext{

        /**
         * 加密器集合<算法标记,加密器>
         */
        private Map<String, Encryptor> encrypts;

        /**
         * Keeps classes assignable to Encryptor whose modifiers are not abstract; interfaces also
         * carry the abstract modifier, so they are skipped too.
         */
        public EncryptContext loadEncryptors(Class[] classes) throws IllegalAccessException, InstantiationException, InvocationTargetException {
            List<Encryptor> col=new ArrayList<>();
            for(Class c:classes){
                if(ClassUtils.isAssignableFrom(c,Encryptor.class)){
                    if(!Modifier.isAbstract(c.getModifiers())){
                        Encryptor e=(Encryptor)ClassInstancer.getInstancer(c).newInstance();
                        col.add(e);
                    }
                }
            }
            // Keyed by each instance's algorithm(); Collectors.toMap throws IllegalStateException
            // when two encryptors report the same name, which aborts init.
            encrypts=col.stream().collect(Collectors.toMap(Encryptor::algorithm,(e)->e));
            return this;
        }

        /**
         * The lookup key is the Algorithm's getAlgorithm string, which must equal the text an
         * encryptor returns from algorithm(); an unknown key yields null.
         */
        public Encryptor getEncryptor(Algorithm algorithm){
            String key=algorithm.getAlgorithm();
            if(encrypts.containsKey(key)){
                return encrypts.get(key);
            }
            return  null;
        }
    }

    /**
     * 算法解密器上下文
     */
    private class DecryptContext{

        /**
         * 解密器集合<算法标记,解密器>
         */
        private Map<String, Decryptor> decryptors;

        /**
         * Mirrors loadEncryptors for Decryptor types, including the IllegalStateException from
         * toMap when two decryptors share a name.
         */
        public DecryptContext loadDecryptors(Class[] classes) throws IllegalAccessException, InstantiationException, InvocationTargetException {
            List<Decryptor> col=new ArrayList<>();
            for(Class c:classes){
                if(ClassUtils.isAssignableFrom(c,Decryptor.class)){
                    if(!Modifier.isAbstract(c.getModifiers())){
                        Decryptor d=(Decryptor)ClassInstancer.getInstancer(c).newInstance();
                        col.add(d);
                    }
                }
            }
            decryptors=col.stream().collect(Collectors.toMap(Decryptor::algorithm,(e)->e));
            return this;
        }

        public Decryptor getDecryptor(Algorithm algorithm){
            String key=algorithm.getAlgorithm();
            if(decryptors.containsKey(key)){
                return decryptors.get(key);
            }
            return  null;
        }
    }
}
