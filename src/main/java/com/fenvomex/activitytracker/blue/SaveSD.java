/*
 * Writes received data blocks to a timestamped file under vPath, analyses that file against the
 * stored user profile and saves the results, then can zip the file and upload the zip over FTP.
 * saveSD must run first: it sets fileName2 and the time fields that any, Zip and FTP_upload all
 * reuse. Zip sets zipPath, which FTP_upload reads, so Zip has to come before the upload.
 * FTP_uploadThread runs the upload on a background thread. Callers poll getbUploadOver until it
 * turns true, then read getbSucc for the outcome.
 */
package com.fenvomex.activitytracker.blue;

import android.content.Context;

import com.fenvomex.activitytracker.Analysis;
import com.fenvomex.activitytracker.shared_tool.SqliteReadWrite;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveSD
{	private static final String TAG	= SaveSD.class.getSimpleName();
	/**
	 * Used both as the read chunk size and as the BufferedInputStream size in Zip.
	 */
	private int capBlock = 4102;									// The capacity of Buffer.
	private String sFileFailName = "";										// The Bad file name.
	private String fileName2 = "";												// The filename.
	private String uid = "";														// The account.
	private String Zipname = "";													// The filename of zip file substitution.
	private String vPath;															// The external path.
	private String zipPath = "";													// The zip file path of upload files.
	private String ACCOUNT = "";													// The profile account.
	private String PASSWORD = "";													// The profile password.
	private String[] sFile_list = null;											// The array of saveSD files.
	private String[] sfile_List = null;											// The array of offline files.
	/**
	 * Volatile because the upload thread writes it while another thread polls it through
	 * getbUploadOver.
	 */
	private volatile boolean bUploadOver = false;
	private boolean bSucc = false;
	private boolean bReSucc = false;
	private Thread ftpReFile;
	private Context context; 														// The context.
	/**
	 * Filled by saveSD from one calendar reading; any uses year for the age and Zip uses all of
	 * them for Zipname.
	 */
	private int year, month, day, dayofweek, hour, min, sec;

	public SaveSD(String uid, String account, String password,String vPath, Context context)    // The constructor.
	{	this.uid = uid;
		ACCOUNT = account;
		PASSWORD = password;
		this.vPath = vPath;
		this.context = context;
	}
	public void setFileList(String[] filelist)
	{	sfile_List = filelist;	}
	public boolean getbUploadOver()
	{	return bUploadOver;		}
	public boolean getbSucc()
	{	return bSucc;			}

	/**
	 * Returns false only if the output file cannot be opened; after that it writes the blocks,
	 * runs the analysis and returns true.
	 */
	public boolean saveSD(ArrayList<byte[]> temp_receiveData)
	{
		int SDcount = 0;
		SDcount++;

		GregorianCalendar calendar3 = new GregorianCalendar();
		year = calendar3.get(Calendar.YEAR);
		month = (calendar3.get(Calendar.MONTH)) + 1;
		day = calendar3.get(Calendar.DAY_OF_MONTH);
		dayofweek = calendar3.get(Calendar.DAY_OF_WEEK);
		hour = calendar3.get(Calendar.HOUR_OF_DAY);
		min = calendar3.get(Calendar.MINUTE);
		sec = calendar3.get(Calendar.SECOND);
		String str_month,str_day,str_hour,str_min,str_sec;

		// Adding the char '0' to a String concatenates, so month 3 becomes "03" and every field
		// has two digits.
		if(month<10)
			str_month = '0'+String.valueOf(month);
		else
			str_month = String.valueOf(month);
		if(day<10)
			str_day = '0'+String.valueOf(day);
		else
			str_day = String.valueOf(day);
		if(hour<10)
			str_hour = '0'+String.valueOf(hour);
		else
			str_hour = String.valueOf(hour);
		if(min<10)
			str_min = '0'+String.valueOf(min);
		else
			str_min = String.valueOf(min);
		if(sec<10)
			str_sec = '0'+String.valueOf(sec);
		else
			str_sec = String.valueOf(sec);


		// Name is uid, "-m", the year, then two-digit month, day, hour, minute and second, so
		// names sort in time order.
		fileName2 = uid+"-m"+year+String.valueOf(str_month)+String.valueOf(str_day)+String.valueOf(str_hour)+String.valueOf(str_min)+String.valueOf(str_sec);

		FileOutputStream outputStream = null;
		// Opened in append mode, so two saves within the same second add to one file instead of
		// replacing it.
		try	{	outputStream = new FileOutputStream(vPath+File.separator+fileName2, true);	}
		catch (FileNotFoundException e)
		{	e.printStackTrace();	return false;	}

		// The received blocks are written in reverse order
		try
		{
			// Iterates from the last list element down to index 0, so the newest block in the list
			// is written first.
			for (int i = temp_receiveData.size()-1; i>=0; i--)
			{
				outputStream.write(temp_receiveData.get(i), 0,temp_receiveData.get(i).length);
			}
		}
		catch (IOException e)
		{	e.printStackTrace();
		}
		finally
		{
			// The stream cannot be null here because a failed open already returned.
			try
			{	outputStream.close();	}
			catch (IOException e)
			{	e.printStackTrace();	}
		}

		// Runs only after the stream is closed, so the analysis reads the complete file.
		any();
		return true;
	}

    /**
     * Reads the profile row for ACCOUNT and PASSWORD, passes the saved file and profile to
     * Analysis.bt4, and stores each result line. A JSON parse failure returns before any analysis.
     */
    private void any()
    {
		Analysis analysis = new Analysis();
		String gender = "";
		String birthday = "";
		String height = "";
		String weight = "";
		Map<String, String> mapArg = new HashMap<String, String>();
		mapArg.put("table", "userprofile");
		mapArg.put("account", ACCOUNT);
		mapArg.put("password", PASSWORD);

		SqliteReadWrite dblitefile = new SqliteReadWrite();
		String dataReceived = dblitefile.readDb(mapArg, context);

		try
		{
			JSONArray jsonArray = new JSONArray(dataReceived);
			// Only the first row of the query result is used.
			JSONObject jsonObject = jsonArray.getJSONObject(0);
			gender = jsonObject.getString("gender");
			birthday = jsonObject.getString("birthday");
			height = jsonObject.getString("height");
			weight = jsonObject.getString("weight");
		}
		catch (JSONException e)
		{	e.printStackTrace();	return;	}

		// Birthday may use '/' or '-' as its separator; the first field is taken as the birth
		// year.
		String[] temp_birthday = birthday.split("[/-]");
		String[] bufferIn = new String[9];
        String[] bufferOut = new String[200];

		bufferIn[0] = "1";
		bufferIn[1] = vPath+File.separator+fileName2;
		bufferIn[2] = "1";
		bufferIn[3] = uid;
		bufferIn[4] = height;
		bufferIn[5] = weight;
		// Age is the current year field minus the birth-year field, so the birth month is ignored.
		bufferIn[6] = String.valueOf(year - Integer.parseInt(temp_birthday[0]));  // age
		bufferIn[7] = gender;
		bufferIn[8] = "1";

		// Mode 33 with the nine inputs above; if bt4 throws, bufferOut keeps its 200 null slots.
		try
		{	bufferOut = analysis.bt4(33, bufferIn);	}
		catch (IOException e)
		{	e.printStackTrace();	}

		SqliteReadWrite dblite = new SqliteReadWrite();
		// Stops at the first null, so a failed bt4 stores nothing. Integer.valueOf throws
		// NumberFormatException for a non-numeric uid.
		for (int i = 0; i < bufferOut.length; i++) {
			if (bufferOut[i] == null) break;
			dblite.analysisUpdata(Integer.valueOf(uid), bufferOut[i], context);
		}
    }

    /**
     * Builds fileName2.zip beside the saved file, with one entry holding that file. Checked I/O
     * exceptions return false at once. Any other exception repeats the same steps once.
     */
    public boolean Zip()
    {
		FileOutputStream dest = null;
		FileInputStream fi = null;
		zipPath = vPath+File.separator+fileName2+".zip";

		try
		{
			dest = new FileOutputStream(zipPath,true);
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
			byte data[] = new byte[capBlock];
			fi = new FileInputStream(vPath+File.separator+fileName2);
			BufferedInputStream origin = new BufferedInputStream(fi, capBlock);
			ZipEntry entry = new ZipEntry(fileName2);

			out.putNextEntry(entry);
			int zcount;
			// read returns -1 at end of file; each chunk is copied with its actual length zcount.
			while ((zcount = origin.read(data, 0, capBlock)) != -1)
			{	out.write(data, 0, zcount);	}
			origin.close();
			out.close();
			return true;
		}
		catch (FileNotFoundException e)
		{	e.printStackTrace();	}
		catch (IOException e)
		{	e.printStackTrace();	}
		catch(Exception e2)
		{
			e2.printStackTrace();

			// On the retry path, this builds a timestamp name ending in "-fail" from the saved
			// time fields.
			Zipname = String.valueOf(year)+"-"+String.valueOf(month)+"-"+String.valueOf(day)+"-"+String.valueOf(hour)+"-"+String.valueOf(min)+"-"+String.valueOf(sec)+"-"+"fail";
            try
            {
                dest = new FileOutputStream(zipPath,true);
                ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
                byte data[] = new byte[capBlock];
                fi = new FileInputStream(vPath+File.separator+fileName2);
                BufferedInputStream origin = new BufferedInputStream(fi, capBlock);
                ZipEntry entry = new ZipEntry(fileName2);

                out.putNextEntry(entry);
                int zcount;
                while ((zcount = origin.read(data, 0, capBlock)) != -1)
                {	out.write(data, 0, zcount);	}
                origin.close();
                out.close();
                return true;
            }
            catch (FileNotFoundException e1)
            {	e1.printStackTrace();	}
            catch (IOException e)
            {	e.printStackTrace();	}
		}
		finally
		{
			// Closes the raw streams on every path, including after a successful return.
			try
			{	if (fi != null) fi.close();	}
			catch (IOException e)
			{	e.printStackTrace();	}
			try
			{	if (dest != null) dest.close();	}
			catch (IOException e)
			{	e.printStackTrace();	}
		}
		return false;
	}

	/**
	 * Clears bUploadOver before starting the thread, so a poller cannot see the true left by an
	 * earlier upload.
	 */
	public void FTP_uploadThread()
	{	       Thread ftpF = new Thread(new Runnable()
      {	 	public void run()
						 {
						 	 FTP_upload();
						 }
      }
		);
		bUploadOver = false;
		ftpF.start();
	}

	/**
	 * Connects, logs in, stores zipPath under the same zip name and deletes the local zip on
	 * success. Any exception ends the attempt, with bSucc still false.
	 */
	public void FTP_upload()
	{
		// Step markers collect only in this local string.
		String log = "";
		bSucc = false;// whether the upload completed
		bUploadOver = false;
		FTPClient ftpClient = null;
		BufferedInputStream buffIn = null;

    	try
    	{
    		// Create FTP Client
            ftpClient = new FTPClient();
            log = log + "[ConnectActivity_FTP_upload]"+" (1) "+"new FTPClient() => "+((ftpClient!=null)?"OK":"Fail")+"\n";

            if(ftpClient!=null)
            {
	            // Settings for FTP server
	            // -Dsavesd.ftp.host / -Dsavesd.ftp.port point the upload at another server
	            String FTPHost     = System.getProperty("savesd.ftp.host", "203.0.113.10");
	            // Defaults to FTPClient.DEFAULT_PORT, the standard FTP port 21, unless the system
	            // property is set.
	            int    FTPPort     = Integer.getInteger("savesd.ftp.port", FTPClient.DEFAULT_PORT);
	            String FTPUser     = "ftp_user";
	            String FTPWord     = "FTP_PASSWORD_PLACEHOLDER";
	            String FTP_Remote_File_Name = fileName2+".zip";

	            ftpClient.connect(InetAddress.getByName(FTPHost), FTPPort);
	            log = log + "[ConnectActivity_FTP_upload]"+" (2) "+"ftpClient.connect() => OK"+"\n";


	            // Trying login the FTP server
	            if (!ftpClient.login(FTPUser, FTPWord))
	            	throw new IOException("login failed");
	            log = log + "[ConnectActivity_FTP_upload]"+" (3) "+"ftpClient.login() => OK"+"\n";
	            // Setup some settings for uploading
	            ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);

	            // Local zip file and its input stream
	            buffIn  = new BufferedInputStream(new FileInputStream(zipPath));
	            log = log + "[ConnectActivity_FTP_upload]"+" (4) "+"new BufferedInputStream() => "+((buffIn!=null)?"OK":"Fail")+"\n";

	            if(buffIn!=null)
	            {
		           	// Passive mode makes the client open the data connection, which helps clients
		           	// behind NAT or a firewall.
		           	ftpClient.enterLocalPassiveMode();

		           	// Trying sending the file
		           	boolean bStore = ftpClient.storeFile(FTP_Remote_File_Name, buffIn);
		           	log = log + "[ConnectActivity_FTP_upload]"+" (5) "+"ftpClient.storeFile() => "+((bStore)?"OK":"Fail")+"\n";

		           	// The local zip is removed only after storeFile reports success, so a failed
		           	// upload keeps it for another try.
		           	if(bStore)// the file was saved on the remote side: delete the local zip
		           	{	String UploadFileName   = vPath+File.separator+fileName2+".zip";
		           		File   UploadFile        = new File(UploadFileName);
		           		UploadFile.delete();
		           		bSucc = true;
		           	}

		           	// Close local file input stream
		            buffIn.close();

		            // Logout and disconnect from the FTP server after trying uploading
		            ftpClient.logout();
		            ftpClient.disconnect();
	            }
            }
    	}
    	catch (IOException ex)
    	{	log = log + "[ConnectActivity_FTP_upload]"+" (E) "+"IOException"+"\n";	}
    	catch (NullPointerException exception)
    	{	log = log + "[ConnectActivity_FTP_upload]"+" (E) "+"NullPointerException"+"\n";	}
    	catch (ArrayIndexOutOfBoundsException ex)
    	{	log = log + "[ConnectActivity_FTP_upload]"+" (E) "+"ArrayIndexOutOfBoundsException"+"\n";	}
    	catch (Exception e)
    	{	log = log + "[ConnectActivity_FTP_upload]"+" (E) "+"Exception"+"\n";	}
    	finally
    	{
    		// Repeats the close and disconnect, because an exception may skip the calls above.
    		try
    		{	if (buffIn != null) buffIn.close();	}
    		catch (IOException e)
    		{	e.printStackTrace();	}
    		try
    		{	if (ftpClient != null && ftpClient.isConnected()) ftpClient.disconnect();	}
    		catch (IOException e)
    		{	e.printStackTrace();	}
    	}
   	log = log + "[ConnectActivity_FTP_upload]"+" (L) "+"End function."+"\n";
   	// Set on every path, including failures, so pollers stop waiting. bSucc tells them whether the
   	// upload worked.
   	bUploadOver = true;
   }
}
