/*
 * Hosts another applet inside this one, loading its class through a Launcher built from a license
 * file. On init, loadApplet reads the class name, a comma-separated class path and the license
 * file name from applet parameters, resolves them against the code base, and registers the class
 * path with Launcher before getting a Launcher and constructing the class. The constructed applet
 * gets a stub that answers from this proxy, fills the proxy's area, and has its init, start, stop
 * and destroy run through launcher.execute. start, stop and destroy do nothing until a load has
 * succeeded.
 */
package com.jalvadex.jl;

import com.jalvadex.Journal;
import com.jalvadex.Messages;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.net.URL;
import java.util.Locale;

public final class ProxyApplet extends Applet
  {
    /**
     * Shared by every proxy instance in the class loader, it records the class name, license URL,
     * each class path entry and the loaded applet.
     */
    private static Journal journal = new Journal();
    
    /**
     * Set only by loadApplet; stays null when loading fails before Launcher.getInstance returns.
     */
    private Launcher launcher;
    
    /**
     * Null until loadApplet succeeds; the delegating methods below test it so they work before or
     * without a load.
     */
    private Applet applet;
    
    /**
     * Runs at most once per instance because of the null check below, and throws a
     * RuntimeException when a required parameter is missing or blank or the class is not an
     * Applet.
     */
    private void loadApplet() throws Exception
      {
        // if already loaded, return
        if(applet != null) return;
        
        // code base URL
        final URL codeBase = this.getCodeBase();

        // class name
        String className;
        // The assignment inside the test stores the trimmed name, so a value with only spaces
        // counts as missing.
        if((className = getParameter("ProtectedAppletClass")) == null || (className = className.trim()).equals(""))
            throw new RuntimeException(new Messages().format("Launcher.34", new Object[]{"ProtectedAppletClass"}));

        // class path
        String classpaths = getParameter("ProtectedAppletClassPath");
        if(classpaths == null || classpaths.trim().equals("")) throw new RuntimeException(new Messages().format("Launcher.34", new Object[]{"ProtectedAppletClassPath"}));
        
        // Each comma-separated entry becomes one URL, so "a.jar, b.jar" gives a two-element array.
        final URL classPath[] = new URL[classpaths.split(",").length];
       
        for(int i = 0; i < classpaths.split(",").length; i++)
          {
            final String path = classpaths.split(",")[i];
            // Entries are trimmed and appended to the code base as text: with code base C,
            // "lib/a.jar, lib/b.jar" yields C + "lib/a.jar" and C + "lib/b.jar".
            classPath[i] = new URL(codeBase.toExternalForm() + path.trim());
          }

        // license file
        String filename;
        if((filename = getParameter("LicenseFile")) == null || (filename = filename.trim()).equals("")) throw new RuntimeException(new Messages().format("Launcher.34", new Object[]{"LicenseFile"}));

        // The file name was trimmed in the test above and is resolved against the code base the
        // same way as the class path entries.
        final URL licenseURL = new URL(codeBase.toExternalForm() + filename);

        // register the class path
        journal.record("Launcher.30", new Object[] { className });
        journal.record("Launcher.31", new Object[] { licenseURL.toExternalForm() });
        
        // The class path is registered before Launcher.getInstance and construct are called below.
        Launcher.addClassPath(classPath);

        // Logs the whole class path held by Launcher with each entry's index, which can include
        // entries added by earlier loads.
        final URL currentClassPath[] = Launcher.getClassPath();
        
        for(int i = 0; i < currentClassPath.length; i++)
          {
            journal.record("Launcher.32", new Object[] { new Integer(i), currentClassPath[i].toString() });
          }
          
        this.launcher = Launcher.getInstance(licenseURL);
        
        final Object appletObj = this.launcher.construct(className);
        
        // Any constructed object that is not an Applet stops the load, leaving the applet field
        // null.
        if(!(appletObj instanceof Applet)) throw new RuntimeException(new Messages().format("Launcher.35", new Object[] { className }));
        
        this.applet = (Applet)appletObj;
        
        // set stub for the protected applet, delegating to this instance
        applet.setStub(new AppletStub(){
          private Applet proxy = ProxyApplet.this;
          public final boolean isActive(){return proxy.isActive();}
          public final URL getDocumentBase(){return proxy.getDocumentBase();}
          public final URL getCodeBase(){return proxy.getCodeBase();}
          public final String getParameter(String name){return proxy.getParameter(name);}
          public final AppletContext getAppletContext(){return proxy.getAppletContext();}
          // A resize request from the hosted applet resizes that applet, not the proxy.
          public final void appletResize(int width, int height){applet.resize(width, height);}
        });

        this.resize(this.getWidth(), this.getHeight());

        // BorderLayout.CENTER makes the hosted applet fill the proxy, and setBounds matches it to
        // the proxy's current size right away.
        this.setLayout(new BorderLayout());
        this.add(applet, BorderLayout.CENTER);
        this.applet.setBounds(0, 0, this.getWidth(), this.getHeight());

        journal.record("Launcher.33", new Object[] { applet.toString() });
      }
    
    /**
     * Constructs a proxy applet.
     *
     */
    public ProxyApplet() throws HeadlessException
      {
        super();
      }

    // ***************************************************************************
    // Methods of delegation
    // ***************************************************************************

    /**
     * {@inheritDoc}
     *
     */
    public final String getAppletInfo()
      {
        // Returns null until an applet has been loaded.
        if(applet == null) return null;
        return applet.getAppletInfo();
      }

    /**
     * {@inheritDoc}
     *
     */
    public final Locale getLocale()
      {
        // Falls back to the JVM default locale when the component has none.
        final Locale locale = super.getLocale();
        if(locale == null) return Locale.getDefault();
        return locale;
      }

    /**
     * {@inheritDoc}
     *
     */
    public final String[][] getParameterInfo()
      {
        if(applet == null) return null;
        return applet.getParameterInfo();
      }

    /**
     * {@inheritDoc}
     *
     */
    public final void init()
      {
        // Loading happens on the first init; any failure is printed and swallowed, so the browser
        // sees no error and later lifecycle calls return early.
        try
          {
            loadApplet();

            launcher.execute(applet, "init");
          }
        catch(Exception ex)
          {
            ex.printStackTrace();
          }
      }

    /**
     * {@inheritDoc}
     *
     */
    public final void start()
      {
        try
          {
            // Skips the call when init did not complete a load.
            if(launcher == null || applet == null) return;
            launcher.execute(applet, "start");
          }
        catch(Exception ex)
          {
            ex.printStackTrace();
          }
      }

    /**
     * {@inheritDoc}
     *
     */
    public final void stop()
      {
        try
          {
            if(launcher == null || applet == null) return;
            launcher.execute(applet, "stop");
          }
        catch(Exception ex)
          {
            ex.printStackTrace();
          }
      }

    /**
     * {@inheritDoc}
     *
     */
    public final void destroy()
      {
        try
          {
            if(launcher == null || applet == null) return;
            launcher.execute(applet, "destroy");
          }
        catch(Exception ex)
          {
            ex.printStackTrace();
          }
      }
  }
