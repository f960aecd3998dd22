/*
 * Lists the classes that sit directly in the same package as a given base class, when that class
 * was loaded from a folder of class files. It finds the folder from the base class's own .class
 * resource, then loads each .class file found there by name through the base class's loader
 * without running static initialisers.
 */
package org.brivobex.utils.clazz;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.brivobex.utils.ObjectUtils;

/**
 * 在基础类所在的类目录中查找同包下的类
 */
public final class ClassFinder {

    private static final String classSuffix=".class";

    /**
     * 基础类
     */
    private final Class<?> packageBaseClass;

    public ClassFinder(Class<?> packageBaseClass){
        this.packageBaseClass=packageBaseClass;
    }

    /**
     * @return 同包下的类
     * @throws Exception 基础类不在类目录中或类无法加载
     */
    public Class[] find() throws Exception {
        // new File(URI) accepts only file: URIs, so a base class packed inside a jar makes this
        // throw IllegalArgumentException.
        File folder=new File(packageBaseClass.getResource(packageBaseClass.getSimpleName()+classSuffix).toURI()).getParentFile();
        String packageName=packageBaseClass.getPackage().getName();
        List<Class> classes=new ArrayList<>();
        File[] files=folder.listFiles();
        if(ObjectUtils.isNotNull(files)){
            for(File f:files){
                String name=f.getName();
                if(f.isFile()&&name.endsWith(classSuffix)){
                    // A nested class file such as Foo$Bar.class yields pkg.Foo$Bar, so nested
                    // classes are listed too.
                    String className=packageName+"."+name.substring(0,name.length()-classSuffix.length());
                    classes.add(Class.forName(className,false,packageBaseClass.getClassLoader()));
                }
            }
        }
        return classes.toArray(new Class[0]);
    }
}
