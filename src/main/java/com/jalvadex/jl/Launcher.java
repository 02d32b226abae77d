package com.jalvadex.jl;

import com.jalvadex.classpath.ClassPath;
import com.jalvadex.crypto.PackerFactory;
import com.jalvadex.crypto.ProtectedClassLoader;
import com.jalvadex.crypto.RandomSource;
import com.jalvadex.crypto.StreamProtector;
import com.jalvadex.crypto.TransformException;
import com.jalvadex.license.License;
import com.jalvadex.license.LicenseChecker;
import com.jalvadex.license.LicenseInputStream;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts protected classes for the applet and servlet proxies: the license is checked as the
 * command-line launcher checks it, and its signature unlocks the protected class loader over the
 * class path that the proxies register.
 */
public class Launcher
  {
    private static List<URL> classPath = new ArrayList<URL>();

    private ClassLoader loader;

    /**
     * @param key the class key that the license's signature holds
     */
    Launcher(byte[] key) throws TransformException
      {
        final ClassPath path = new ClassPath(getClassPath());
        final ClassLoader fallback = new URLClassLoader(path.toURLs(), Launcher.class.getClassLoader());
        loader = new ProtectedClassLoader(path, new StreamProtector(key), fallback);
      }

    public static synchronized void addClassPath(URL urls[])
      {
        for(int i = 0; i < urls.length; i++) classPath.add(urls[i]);
      }

    public static synchronized URL[] getClassPath()
      {
        return classPath.toArray(new URL[classPath.size()]);
      }

    /**
     * Reads and checks the license; a license that does not fit this machine, has expired or
     * holds no signature for this machine's key throws.
     */
    public static Launcher getInstance(URL license) throws Exception
      {
        final LicenseInputStream in = new LicenseInputStream(license.openStream());
        final License lic;
        try
          {
            lic = in.readLicense();
          }
        finally
          {
            in.close();
          }
        new LicenseChecker().verify(lic);
        return new Launcher(PackerFactory.create("com.jalvadex.plugin.RSAFactory").
          pack(new RandomSource().generateKey()).pack(lic.getSignature()));
      }

    public static Launcher getInstance(File license) throws Exception
      {
        return getInstance(license.toURI().toURL());
      }

    public Object construct(String className) throws Exception
      {
        return Class.forName(className, true, loader).newInstance();
      }

    public Object execute(Object target, String method) throws Exception
      {
        return execute(target, method, new Object[0], new Class[0]);
      }

    /**
     * Invokes the method of the target's class or of a superclass, whatever its access.
     */
    public Object execute(Object target, String method, Object args[], Class types[]) throws Exception
      {
        for(Class c = target.getClass(); c != null; c = c.getSuperclass())
          {
            try
              {
                final Method m = c.getDeclaredMethod(method, types);
                m.setAccessible(true);
                return m.invoke(target, args);
              }
            catch(NoSuchMethodException ex)
              {
                // look in the superclass
              }
          }
        throw new NoSuchMethodException(target.getClass().getName() + "." + method);
      }
  }
