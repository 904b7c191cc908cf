package hp.ov.reporting.awt;

import hp.ov.session.Session;

import java.util.Locale;
import java.util.ResourceBundle;

public final class MsgHandler
{
					
	/**
	 * Read message with selected id, but if no resource bundle or message
	 * is available then return the default string passed as input
	 * parameter.
	 *
	 * @param msgId	message number
	 * @param deflt	default string to return if there is no resource
 	 */
	public static String getString( int msgId, String deflt)
	{

		// Loaded once on the first call; a null result is not retried, and later locale changes
		// are ignored.
		if (! initialized)
		{
			rb = getResourceBundle (getOvSessionLocale());		 
			initialized = true;
		}
		if (rb == null)  return deflt;

		try
		{
			// Keys are the decimal message number, so 42 looks up "42"; a missing key falls back
			// to the default string.
			return rb.getString(msgId + "");
		}
		catch (Exception e)
		{
			return deflt;
		}

	}
		
	/**
	 * Find resource bundle for provided locale
	 *
	 * @param locale	java Locale class
	 *	
	 * @return	resource bundle, or null if none is used
 	 */
	public static ResourceBundle getResourceBundle(Locale locale) 
	{
	   	if (locale == null)  locale = Locale.getDefault();
		// no English resource since defaults are in English
		if (locale.getLanguage().equals("en")) return null;		

		try
		{
			return ResourceBundle.getBundle("hp.ov.reporting.awt.nnmRptAwtRes", locale);
		}
		catch (Exception e)
 		{
			return null;
		}
		
	}
	
	// session locale
	private static Locale getOvSessionLocale() 
	{
		try 
		{
			// Any failure here yields null, so getResourceBundle uses the JVM default locale.
			return Session.getLocale();
		} 
		catch (Exception e) 
		{
			return null; // if not using NNM Session class just use locale
						// from user settings
		}

	}

	private static ResourceBundle rb = null;
	
	// member variables to keep track of resource bundle initialization
	private static boolean initialized = false;
	
}
