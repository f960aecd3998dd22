/*
 * Lists the classes directly in the base class's package by scanning the jar that the base class
 * was loaded from. The code-source location decides the path: a folder yields an empty array,
 * while a jar file is opened and its entry names are filtered, turned into class names and loaded
 * without initialisation through the base class's loader.
 */
package org.brivobex.utils.clazz;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 从基础类所在的jar包中读取同包下的类
 */
public final class JarClassLoader {

    private static final String classSuffix=".class";

    /**
     * 基础类
     */
    private final Class<?> packageBaseClass;

    private JarClassLoader(Class<?> packageBaseClass){
        this.packageBaseClass=packageBaseClass;
    }

    public static JarClassLoader getLoader(Class<?> packageBaseClass){
        return new JarClassLoader(packageBaseClass);
    }

    /**
     * @return 同包下的类，基础类不在jar包中时返回空数组
     * @throws Exception jar包无法读取或类无法加载
     */
    public Class[] findClasses() throws Exception {
        File file=new File(packageBaseClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Class> classes=new ArrayList<>();
        if(!file.isFile()){
            return classes.toArray(new Class[0]);
        }
        // For org.brivobex.utils.clazz this gives org/brivobex/utils/clazz/, the prefix that entry
        // names are matched against.
        String packagePath=packageBaseClass.getPackage().getName().replace('.','/')+"/";
        // The try closes the jar even when a class fails to load part way through.
        try(JarFile jar=new JarFile(file)){
            Enumeration<JarEntry> entries=jar.entries();
            while(entries.hasMoreElements()){
                String name=entries.nextElement().getName();
                // Only the classes directly in the package, not those of its sub-packages.
                if(name.startsWith(packagePath)&&name.endsWith(classSuffix)&&name.indexOf('/',packagePath.length())<0){
                    // org/brivobex/utils/clazz/ClassFinder.class becomes
                    // org.brivobex.utils.clazz.ClassFinder.
                    String className=name.substring(0,name.length()-classSuffix.length()).replace('/','.');
                    classes.add(Class.forName(className,false,packageBaseClass.getClassLoader()));
                }
            }
        }
        return classes.toArray(new Class[0]);
    }
}
