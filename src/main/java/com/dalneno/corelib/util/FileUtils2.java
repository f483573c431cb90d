/*
 * Static file-system helpers that create and clear directories; write, read, copy and delete
 * files; measure sizes; save bitmaps as JPEG; and download URLs to disk. Most methods catch their
 * own exceptions and report failure as false, null, 0 or an empty string instead of throwing. The
 * shared FileFilter instances are built once in the static block and exposed as fields that
 * callers can pass to listFiles. downloadFile and readFileText reuse deleteFile and fileExists
 * from this class.
 */
package com.dalneno.corelib.util;

import android.graphics.Bitmap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public class FileUtils2 {
	public final static String[] MIME_VIDEO = { "video/mp4", "video/3gp",
		"video/aiv", "video/rmvb", "video/vob", "video/flv", "video/mkv",
		"video/mov", "video/mpg" };
	
	public final static String[] MIME_IMAGE = {
		"image/jpeg","image/png"
	};
	
	/**
	 * These filters are public and non-final, so reassigning one changes what every later caller
	 * receives.
	 */
	public static FileFilter fileFilter;
	public static FileFilter excludeFilter;
	public static FileFilter directoryFilter;
	static{
		fileFilter = new FileOnlyFilter();
		directoryFilter = new DirectoryFilter();
		excludeFilter = new ExcludeFilter();
	}
	
	public static void createDirectory(String path) {
		File target = new File(path);
		if (!target.exists()) {
			target.mkdirs();
		}
	}
	
	public static boolean writeText(String filePath, String text, boolean append) {
		boolean success = false;
		try {
			// getParentFile() returns null for a bare file name, which throws inside the try and
			// makes the method return false.
			File file = new File(filePath);
			
			// 只有当该文件的上一级目录不存在的时候才创建
			if(!file.getParentFile().exists())
				file.getParentFile().mkdirs();
			
			if (!file.exists()){
				file.createNewFile();
				file = new File(filePath);
			}
			// With append false, opening the writer truncates an existing file, so a null or empty
			// text leaves it empty. With append true, such a call only creates the file if it is
			// missing.
			FileWriter fw = new FileWriter(file, append);
			
			if(null == text || "".equals(text)){}
			 else{
				fw.write(text);
				fw.flush();
			}
			
			fw.close();
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	/**
	 * 删除文件
	 * @param filePath
	 */
	public static boolean deleteFile(String filePath) {
		boolean success = false;
		try {
			File file = new File(filePath);
			if (file.exists())
				file.delete();
			// Reports true whenever no exception occurs, even if the file was absent or delete()
			// returned false.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return success;
	}
	
	public static boolean deleteFileSafely(String path){
		try{
			File file = new File(path);
			if(file.exists()){
				// Renames the file to its parent path plus the current time in milliseconds, then
				// deletes it. The result is true whenever the file existed, whether or not the
				// rename and delete succeeded.
				String newName = file.getParent() + File.separator + System.currentTimeMillis();
				File f2 = new File(newName);
				file.renameTo(f2);
				f2.delete();
				return true;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return false;
	}

	public static boolean clearDirectory(String dirPath) {
		return clearDirectoryFiltered(dirPath,null);
	}
	
	public static boolean clearDirectoryFiltered(String dirPath,FilenameFilter filter) {
		boolean success = true;
		File targetDirectory = new File(dirPath);
		// A missing path counts as already cleared and returns true, while an existing
		// non-directory returns false.
		if (!targetDirectory.exists()) {
			return success;
	    }
		if (!targetDirectory.isDirectory()) {
			success = false;
		}else{
			// The same filter applies at every level of the recursion, so entries it rejects are
			// neither deleted nor descended into.
			File[] files = targetDirectory.listFiles(filter);
			if(files == null)
				return success;
			
			// 只有处理过子目录时才返回true
			success = false;
			for (int i = 0, l = files.length; i < l; i++) {
				if (files[i].isFile()) {
					files[i].delete();
				}
				if (files[i].isDirectory()) {
					// The recursive result is ignored, and the subdirectory is removed only if it
					// is now empty, so one still holding filtered-out entries stays. Example: a
					// directory containing only files has them deleted and returns false.
					clearDirectoryFiltered(files[i].getAbsolutePath(),filter);
					String deletePathName[] = files[i].list();
					if (deletePathName != null && deletePathName.length > 0) {
					} else {
						files[i].delete();
					}
					success = true;
				}
			}
		}
		
		return success;
	}
	
	public static boolean copyFile(String fromFile, String toFile) {
		boolean res = false;
		FileInputStream from = null;
		FileOutputStream to = null;
		try {
			from = new FileInputStream(fromFile);
			to = new FileOutputStream(toFile);
			// Copies in 1 KB chunks; on failure the target may be left partly written and the
			// method returns false.
			byte bt[] = new byte[1024];
			int c;
			while ((c = from.read(bt)) != -1)
				to.write(bt, 0, c);
			to.flush();
			res = true;
		} catch (Exception ex) {
			System.out.println("Error!" + ex);
		} finally {
			if (from != null)
				try {
					from.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (to != null) {
				try {
					to.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return res;
	}
	
	/**
	 * 获取子文件列表
	 * @param dir
	 * @param filter
	 */
	public static File[] listFiles(String dir,FileFilter filter){
		File parentFolder = new File(dir);
		File[] subFiles = null;
		// Returns null when dir is not an existing directory; otherwise it returns whatever
		// listFiles gives.
		if(parentFolder.isDirectory()){
			if(null != filter)
				subFiles = parentFolder.listFiles(filter);
			else
				subFiles = parentFolder.listFiles();
		}
		
		return subFiles;
	}
	
	/*
	 * 通过路径获得文件名
	 */
	public static String getFileName(String filePath,boolean getSuffix) {
		// The path needs both a '/' and a '.', else the result is null: "b.txt" gives null.
		// "/a/b.txt" gives "b" without the suffix and "b.txt" with it. For "/a.d/b" the last dot
		// comes before the last slash, so both forms give "b".
		if(null == filePath || -1 == filePath.lastIndexOf("/") || -1 == filePath.lastIndexOf("."))
			return null;
		if(!getSuffix)
			return filePath.substring(filePath.lastIndexOf("/") + 1,
					filePath.lastIndexOf(".") > filePath.lastIndexOf("/") ? filePath.lastIndexOf(".") : filePath.length());
		else
			return filePath.substring(filePath.lastIndexOf("/") + 1);
	}
	
	/**
	 * 文件是否存在
	 * @param file
	 */
	public static boolean fileExists(String file){
		// A null path throws inside the try and yields false.
		try{
			File f = new File(file);
			if(f.exists())
				return true;
			else
				return false;
		}catch(Exception e){
		}
		return false;
	}
	
	public static boolean isFile2(String file){
		try{
			File f = new File(file);
			if(f.exists() && f.isFile())
				return true;
			else
				return false;
		}catch(Exception e){
		}
		return false;
	}
	
	public static boolean saveBitmap(String dir,String fileName,Bitmap bitmap){
	    boolean status = false;

	    try { 
	        File path = new File(dir);
	        // mkdirs runs only when dir is missing; if it fails, nothing is written and the method
	        // returns false.
	        if (path.exists() || path.mkdirs()) { 
	        	String realFileName = null;
	        	// A null or blank name becomes the current time in milliseconds plus ".jpg". A
	        	// given name is used as-is, even though the data is always JPEG at quality 100.
	        	if(null == fileName || fileName.trim().length() == 0)
	        		realFileName = System.currentTimeMillis() + ".jpg";
	        	else
	        		realFileName = fileName;
	        	
	            File imageFile = new File(dir, realFileName);
	            FileOutputStream fout = new FileOutputStream(imageFile);
	            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
	            fout.flush();
	            fout.close();

	            status = true;
	        }
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return status;
	}
	
	/**
	 * 获取文件大小
	 * @param filePath
	 */
	public static long getFileSize(String filePath){
		long fileSize = 0;
		try{
			File file = new File(filePath);
			if(file.exists()){
				// Sums sizes recursively, and a missing path contributes 0. If listFiles returns
				// null for a subdirectory, the loop throws inside that call, so the subdirectory
				// counts as 0.
				if(file.isDirectory()){
					File[]files = file.listFiles();
					for(File childFile:files){
						fileSize += getFileSize(childFile.getPath());
					}
				}else{
					fileSize = file.length();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return fileSize;
	}
	
	public static String readFileText(String file) {
		StringBuffer buffer = new StringBuffer();
		if(!fileExists(file))
			return buffer.toString();
		
		InputStream is = null;
		try {
			is = new FileInputStream(new File(file));
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is));
			String line = null;
			// readLine strips line breaks and nothing adds them back, so "a\nb" is returned as
			// "ab". Bytes are decoded with the platform default charset.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return buffer.toString();
	}
	
	public static boolean downloadFile(String url,String filePath){
		boolean success = false;
		OutputStream outFile = null;
		InputStream accessor = null;
		File targetFile = null;
		try{
			targetFile = new File(filePath);
			// 文件已存在视为成功
			if (null != targetFile && targetFile.exists()) return true;
			String realUrl = url;
			URL url0 = new URL(realUrl);
			URLConnection conn = url0.openConnection();  
			// Only the connect timeout is set, to 8000 ms; reads keep the connection's own timeout
			// setting.
			conn.setConnectTimeout(8000);
			conn.setRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
			accessor = conn.getInputStream();
			if(conn.getContentEncoding() != null &&
					conn.getContentEncoding().equalsIgnoreCase("gzip")){
				// For gzip-encoded responses, the stream is taken again from conn.getInputStream()
				// and wrapped, so reads return decompressed bytes.
				accessor = new GZIPInputStream(conn.getInputStream());
			}
    		
			byte[] buffer = new byte[2048];
			int readcount = 0;

			outFile = new FileOutputStream(targetFile);
			
			while( (readcount = accessor.read(buffer)) != -1 ){
				outFile.write(buffer, 0, readcount);
			}
			
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
			// An existing target returned early above, so any file found here was created by this
			// call and holds partial data; it is removed.
			if(targetFile != null && targetFile.exists()){
				deleteFile(targetFile.getAbsolutePath());
			}
		}finally{
			if(accessor != null){
				try {
					accessor.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			
			try {
				if(outFile != null)
					outFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return success;
	}
}
