/*
 * Hosts another servlet, loading its class through a Launcher built from a license file and
 * forwarding requests to it. init reads the class name and license path from init parameters,
 * checks that the license file is a readable regular file, and registers the web application's jar
 * and zip files and then its classes directory with Launcher. It then gets a Launcher for the
 * license file, constructs the servlet and calls its init with this servlet's config. doGet,
 * doPost, doPut and doDelete, destroy and getServletInfo pass through launcher.execute by method
 * name, and do nothing until both launcher and servlet are set.
 */
package com.jalvadex.jl;

import com.jalvadex.Messages;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ProxyServlet extends HttpServlet
  {
    /**
     * Launcher of protected servlet.
     */
    private Launcher launcher;
    
    /**
     * Protected servlet.
     */
    private Object servlet;

    /**
     * {@inheritDoc}
     *
     * @throws javax.servlet.ServletException
     */
    public void init() throws ServletException
      {
        // get class name of protected servlet
        String servletClassname;

        // A missing or blank class name fails init; the assignment keeps the trimmed value.
        if((servletClassname = getInitParameter("ProtectedServletClass")) == null || (servletClassname = servletClassname.trim()).equals("")) throw new ServletException(new Messages().format("Launcher.34", new Object[]{"ProtectedServletClass"}));

        // get license filename
        String licenseFilename;
        if((licenseFilename = getInitParameter("LicenseFile")) == null || (licenseFilename = licenseFilename.trim()).equals("")) throw new ServletException(new Messages().format("Launcher.34", new Object[]{"LicenseFile"}));
        
        // The license path is a file system path, relative paths resolving against the JVM working
        // directory, not a URL as in the applet proxy.
        final File licenseFile = new File(licenseFilename);

        // The license must exist, be a regular file and be readable before any class path is
        // registered.
        if(!licenseFile.exists() || !licenseFile.isFile() || !licenseFile.canRead()) throw new ServletException(new Messages().format("Launcher.36", new Object[]{licenseFile.getAbsolutePath()}));
        
        // Any failure from here on, including a null real path, which makes the File constructor
        // throw NullPointerException, reaches the container as a ServletException.
        try
          {
            // obtain a directory under WEB-INF/lib
            final File libDir = new File(getServletContext().getRealPath("WEB-INF/lib"));
            
            // check if the directory exists and is a directory
            if(libDir.exists() && libDir.isDirectory())
              {
                // browse directory
                final File[] files;
                
                // The match is case-sensitive, so "x.JAR" is skipped; File.listFiles guarantees no
                // order, so the jars' order on the class path may differ between runs.
                files = libDir.listFiles(new FilenameFilter(){
                  public final boolean accept(File dir, String name){
                    if(name.endsWith(".jar") || name.endsWith(".zip")) return true;
                    return false;
                  }
                });

                for(int i = 0; i < files.length; i++)
                  {
                    // Each archive is registered on its own as a one-element array.
                    Launcher.addClassPath(new URL[]{files[i].toURI().toURL()});
                  }
              }
            
            // append WEB-INF/classes to classpaths
            
            // obtain a directory under WEB-INF/classes
            final File classesDir = new File(getServletContext().getRealPath("WEB-INF/classes"));
            
            // check if the directory exists and is a directory
            if(classesDir.exists() && classesDir.isDirectory())
              {
                // The classes directory is registered after the jar and zip entries.
                Launcher.addClassPath(new URL[]{classesDir.toURI().toURL()});
              }

            log(new Messages().format("Launcher.37", new Object[]{servletClassname}));
            
            // Logs classpath
            final URL currentClassPath[] = Launcher.getClassPath();
            
            for(int i = 0; i < currentClassPath.length; i++)
              {
                log(new Messages().format("Launcher.32", new Object[]{new Integer(i), currentClassPath[i].toExternalForm()}));
              }
              
            // instantiate launcher with the license file
            launcher = Launcher.getInstance(licenseFile);

            // The result is not type-checked; its methods are reached only by name through
            // launcher.execute.
            servlet = launcher.construct(servletClassname);

            log(new Messages().format("Launcher.38", new Object[]{servlet.getClass().getName()}));
              
            // initialize protected servlet
            launcher.execute(
              servlet,
              "init",
              new Object[]{getServletConfig()},
              new Class[]{ServletConfig.class}
            );
          }
        catch(Exception ex)
          {
            throw new ServletException(ex);
          }
      }
      
    /**
     * {@inheritDoc}
     *
     */
    public void destroy()
      {
        // Does nothing when init did not complete; a failure in the hosted destroy is rethrown
        // unchecked.
        if(launcher == null) return;
        if(servlet == null) return;
        
        try
          {
            launcher.execute(servlet, "destroy");
            log(new Messages().format("Launcher.39", new Object[]{servlet.getClass().getName()}));
          }
        catch(Exception ex)
          {
            throw new RuntimeException(ex);
          }
      }

    /**
     * {@inheritDoc}
     *
     */
    public void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
      {
        // HttpServlet routes HEAD requests to doGet, so they reach the hosted servlet's doGet;
        // OPTIONS and TRACE keep HttpServlet's own handling.
        dispatch("doGet", req, resp);
      }

    /**
     * {@inheritDoc}
     *
     */
    public void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
      {
        dispatch("doPost", req, resp);
      }

    /**
     * {@inheritDoc}
     *
     */
    public void doPut(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
      {
        dispatch("doPut", req, resp);
      }

    /**
     * {@inheritDoc}
     *
     */
    public void doDelete(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
      {
        dispatch("doDelete", req, resp);
      }

    /**
     * {@inheritDoc}
     *
     */
    public String getServletInfo()
      {
        // Returns null until init completes; calling toString on the result yields the hosted
        // servlet's info text.
        if(launcher == null) return null;
        if(servlet == null) return null;
        
        try
          {
            return launcher.execute(servlet, "getServletInfo").toString();
          }
        catch(Exception ex)
          {
            throw new RuntimeException(ex);
          }
      }
    
    /**
     * Forwards one HTTP method by name with the request and response typed as HttpServletRequest
     * and HttpServletResponse, wrapping any failure in a ServletException.
     */
    private void dispatch(String methodName, HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
      {
        // Without a loaded servlet the request returns with nothing written to the response.
        if(launcher == null) return;
        if(servlet == null) return;
        
        try
          {
            launcher.execute(
              servlet,
              methodName,
              new Object[]{req, resp},
              new Class[]{HttpServletRequest.class, HttpServletResponse.class}
            );
          }
        catch(Exception ex)
          {
            throw new ServletException(ex);
          }
      }
  }
