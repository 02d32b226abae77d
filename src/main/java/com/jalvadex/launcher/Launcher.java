package com.jalvadex.launcher;

import com.jalvadex.classpath.ClassPath;
import com.jalvadex.classpath.MessagePrintStream;
import com.jalvadex.crypto.Packer;
import com.jalvadex.crypto.PackerFactory;
import com.jalvadex.crypto.ProtectedClassLoader;
import com.jalvadex.crypto.RandomSource;
import com.jalvadex.crypto.StreamProtector;
import com.jalvadex.license.ExpiryDate;
import com.jalvadex.license.HostName;
import com.jalvadex.license.License;
import com.jalvadex.license.LicenseAuthenticationListener;
import com.jalvadex.license.LicenseInputStream;
import com.jalvadex.license.LicenseKey;
import com.jalvadex.license.LicenseOutputStream;
import com.jalvadex.license.MacAddress;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URLClassLoader;

public 
class Launcher {
	private static MessagePrintStream logger = 
		new MessagePrintStream(System.out);
	private static Heartbeat heartbeat = new Heartbeat();
	
	public static void main(String args[]) {
		try {
			new Launcher().launch(args);
		} catch(Exception ex) {
			heartbeat.stop();
			System.err.println(ex);
		}
	}
	
	private void launch(String args[])
		throws Exception
	{
		// printUsage exits the process, so args[0] is never read when there are no arguments.
		if(args.length < 1) printUsage();
		
		logger.printlnMessage("Launcher.0", null);
		
		if(args[0].equals("-init")) {
			//intialise a random seed file
			new RandomSource().loadSeed(true);
			logger.printlnMessage("Launcher.8", null);
			// -init and -reg both exit before the heartbeat starts and before any license is read.
			System.exit(0);
		}
		
		// The packer key comes from the random source, and -reg stores it in the license file as
		// the user key.
		Packer packer = PackerFactory.create("com.jalvadex.plugin.RSAFactory").pack(
			new RandomSource().generateKey());
		
		if(args[0].equals("-reg")) {
			//create a license file from this machine's details
			try {
				// Without a second argument, the license is written to user.properties. The launch
				// path reads license.properties instead.
				String outlic = (args.length > 1) ? args[1] : "user.properties";
				License license = new License();
				license.setUserKey(new LicenseKey(packer.getKey()));
				license.setHostName(HostName.currentHostName());
				license.setMacAddress(MacAddress.getLocalMacAddress());
				license.setInetAddress(InetAddress.getLocalHost());
				license.setExpiry(ExpiryDate.createDefault());
				
				LicenseOutputStream lout = new LicenseOutputStream(new
					FileOutputStream(outlic));
				lout.writeLicense(license);
				lout.close();
				
				logger.printlnMessage("Launcher.9", new Object[]{outlic});
			} catch(Exception ex) {ex.printStackTrace();}
			System.exit(0);
		}

		heartbeat.start();

		ClassPath classPath = ClassPath.getSystemClassPath();
		int i = 0;
		if(args[0].equals("-cp") || args[0].equals("-classpath")) {
			//if we have a classpath argument, prepend it to the system
			//classpath, set that as the system classpath and set the program
			//argument offset to 2
			if(args.length < 3) printUsage();
			classPath.prepend(new ClassPath(args[1]));
			classPath.useAsSystemClassPath();
			i = 2;
		}

		//i is how many args we've taken up, so removing that from the total will
		//give us how many we have to get
		String margs[] = new String[args.length - 1 - i];
		System.arraycopy(args, i + 1, margs, 0, args.length - 1 - i);

		//read in the local machine's license details
		LicenseInputStream lin = new LicenseInputStream(new 
			FileInputStream("license.properties"));
		License lic = lin.readLicense();
		lin.close();
		
		//construct a class loader that reads classes through a stream
		//protector keyed with the license signature
		URLClassLoader uloader = new URLClassLoader(classPath.toURLs());
		// The URL loader over the same classpath is passed as a parent or fallback to
		// ProtectedClassLoader.
		ClassLoader ploader = new ProtectedClassLoader(classPath, new 
			StreamProtector(packer.pack(lic.getSignature())), uloader);

		//read the license again through the protected license stream
		Class secureInputStream = ploader.loadClass(
			"com.jalvadex.license.SecureLicenseInputStream");
		// The license file is opened a second time, because the first stream was already used up
		// and closed.
		Object secureLicenseStream = 
			secureInputStream.getConstructor(new Class[]
				{InputStream.class}).
						newInstance(new Object[]
				{new FileInputStream("license.properties")});
		// The cast to License works only if the protected loader resolves License to the same
		// class the launcher uses.
		License mlic = (License) secureInputStream.getMethod("readLicense", 
			new Class[]{}).invoke(secureLicenseStream, new Object[]{});
		secureInputStream.getMethod("close", new Class[]{}).invoke(
			secureLicenseStream, new Object[]{});
		
		//the authentication classes are loaded through the protected loader
		//and used through reflection
		Class secureBuiltinAdapter = ploader.loadClass(
			"com.jalvadex.license.BuiltinAuthenticationAdapter");
		Object adapter = secureBuiltinAdapter.getConstructor(new Class[]{
			String.class, 
			String[].class}).newInstance(
				new Object[]{args[i], margs});
		Class licenseAuthenticator = ploader.loadClass(
			"com.jalvadex.license.LicenseAuthenticator");
		// The constructor is looked up by the runtime class of mlic, so it must match that class
		// exactly and not a supertype.
		Object authenticator = licenseAuthenticator.getConstructor(new Class[]{mlic.getClass()}).
			newInstance(new Object[]{mlic}); 
		licenseAuthenticator.getMethod("addLicenseAuthenticationListener", 
			new Class[]{
				LicenseAuthenticationListener.class}).
								invoke(authenticator, new Object[]{adapter});
		Method authorize = licenseAuthenticator.getMethod("authorize", 
			new Class[]{});

		//stop the progress output before authorizing
		heartbeat.stop();
		authorize.invoke(authenticator, new Object[]{});
	}
	
	private void printUsage() {
		logger.printlnMessage("Launcher.1", null);
		logger.printlnMessage("Launcher.2", null);
		logger.printlnMessage("Launcher.3", null);
		System.exit(0);
	}
}
