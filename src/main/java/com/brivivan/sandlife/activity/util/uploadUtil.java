/*
 * Uploads pictures to a server as multipart/form-data HTTP POST requests, each on its own
 * background thread, and shrinks them as JPEG first. A picture is given either as a file, which
 * compressFile re-encodes to a copy beside it at the path from compressedPath, or as an in-memory
 * Bitmap, which compressBitmap encodes to a byte array. Only the Handler-based upload reads the
 * server's JSON reply and reports back, by sending a Message to the caller's Handler. The other
 * two uploads only print the reply.
 */
package com.brivivan.sandlife.activity.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public class uploadUtil {

	/**
	 * Message.what sent to the caller's Handler for every failure the Handler-based upload
	 * detects: a non-200 status, a resultCode other than "0000", or any exception.
	 */
	public static final int ERROR_CODE = -99;

	/**
	 * Sends every file and then every text parameter in one request, and reports the outcome to
	 * handler: successWhat with the returned image_id as msg.obj, or ERROR_CODE. When both maps
	 * are null, no request body is written and the handler gets no message.
	 */
	private static void uploadFile(final Map<String, File> files,
								   final Map<String, String> paras, final String url, final Handler handler, final int successWhat) {
		// Android does not allow network access on the main thread, so all connection work runs
		// here and results go back only through the Handler.
		new Thread(new Runnable() { //开启一个线程用于联网操作
					@Override
					public void run() {
						String end = "\r\n";
						String twoHyphens = "--";
						// A random UUID is used as the part separator so that it is very unlikely
						// to occur inside the uploaded bytes.
						String boundary = UUID.randomUUID().toString();
						try {
							URL url1 = new URL(url);
							HttpURLConnection con = (HttpURLConnection) url1
									.openConnection();
							con.setReadTimeout(5 * 1000);
							con.setConnectTimeout(5 * 1000);
							con.setDoInput(true);// 允许输入流
							con.setDoOutput(true);// 允许输出流
							con.setUseCaches(false);// 不允许使用缓存
							con.setRequestMethod("POST");// 请求方式
							con.setRequestProperty("Charset", "UTF-8");// 设置编码
							con.setRequestProperty("connection", "keep-alive");
							con.setRequestProperty("Content-Type",
									"multipart/form-data;boundary=" + boundary);

							// Reaching this branch needs only one of the maps to be non-null; each
							// writer skips a null or empty map on its own.
							if ((files != null) || (paras != null)) {
								OutputStream os = con.getOutputStream();
								DataOutputStream ds = new DataOutputStream(os);
								//File
								writeFiles(boundary, twoHyphens, end, ds, files);
								//参数
								writeParas(boundary, twoHyphens, end, ds, paras);

								ds.flush();

								// getResponseCode sends the request and waits for the reply, so it
								// must come after all parts are written and flushed.
								if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
									InputStream is = con.getInputStream();
									InputStreamReader isr = new InputStreamReader(is);
									BufferedReader br = new BufferedReader(isr);
									String line;
									String result = "";
									// Lines are joined without their line breaks, which JSON
									// parsing does not need.
									while ((line = br.readLine()) != null) {
										result += line;
									}
									Util.print("upload result:" + result);
									JSONObject object = new JSONObject(result);
									String resultCode = object.optString("resultCode");
									// Example: a reply whose "resultCode" is "0000" and whose
									// "result" object holds "image_id" yields a success message
									// carrying that id as a String. A missing "result" object
									// makes getJSONObject throw, and the catch below sends
									// ERROR_CODE instead.
									if ("0000".equals(resultCode)) {
										JSONObject resultObject = object.getJSONObject("result");
										String imageId = resultObject.optString("image_id");
										// obtainMessage reuses a pooled Message already targeted
										// at this handler, and the handler runs its code on its
										// own thread, usually the UI thread.
										Message msg = handler.obtainMessage();
										msg.what = successWhat;
										msg.obj = imageId;
										handler.sendMessage(msg);
									} else {
										handler.sendEmptyMessage(ERROR_CODE);
									}
								} else {
									handler.sendEmptyMessage(ERROR_CODE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							handler.sendEmptyMessage(ERROR_CODE);
						}
					}

					// Files that are null, are not regular files, or do not exist are skipped
					// without an error, so a map holding only such files sends a body with no file
					// part.
					private void writeFiles(String boundary, String twoHyphens, String end, DataOutputStream ds, final Map<String, File> files) throws IOException {
						if ((files != null) && (files.size() > 0)) {
							Set<String> filekeys = files.keySet();
							for (String key : filekeys) {
								File file = files.get(key);
								if ((file != null) && (file.isFile())
										&& (file.exists())) {
									writeFile(boundary, twoHyphens, end, ds, key, file);
								}
							}
						}
					}

					// The part's filename is the original file's name, but its bytes come from the
					// compressed copy, capped near 1024 KB. If compression fails, compressFile
					// returns null, opening it throws, and the upload ends in ERROR_CODE.
					private void writeFile(String boundary, String twoHyphens, String end, DataOutputStream ds, String key, File file) throws IOException {
						//上传文件
						File compressedFile = compressFile(file, 1024, compressedPath(file));
						StringBuffer sb = new StringBuffer();
						sb.append(twoHyphens).append(boundary).append(end);
						sb.append("Content-Disposition: form-data; name=\"" + key
								+ "\"; filename=\"" + file.getName() + "\"" + end);//filename为上传的文件名
						sb.append("Content-Type: application/octet-stream; charset=UTF-8"
								+ end);
						sb.append(end);
						ds.write(sb.toString().getBytes());//输出文件名数据的头部信息
						InputStream is = new FileInputStream(compressedFile);
						byte[] buffer = new byte[1024];
						int len;
						while ((len = is.read(buffer)) != -1) {
							ds.write(buffer, 0, len);
						}

						is.close();
						ds.write(end.getBytes());
						// Each file part is followed by a closing delimiter, the boundary with
						// "--" on both sides.
						byte[] end_data = (twoHyphens + boundary + twoHyphens + end)
								.getBytes();//定义最后数据分隔线
						ds.write(end_data);
					}

					private void writeParas(String boundary, String twoHyphens, String end, DataOutputStream ds, final Map<String, String> paras) throws IOException {
						if ((paras != null) && (paras.size() > 0)) {
							Set<String> parakeys = paras.keySet();
							for (String parakey : parakeys) {
								String paraValue = paras.get(parakey);
								writePara(boundary, twoHyphens, end, ds, parakey,
										paraValue);
							}
						}
					}

					// Each text parameter becomes a part with no Content-Type header and is
					// followed by its own closing delimiter. getBytes uses the platform's default
					// charset.
					private void writePara(String boundary, String twoHyphens, String end, DataOutputStream ds, String parakey, String paraValue) throws IOException {
						//上传文件属性
						StringBuffer paraSb = new StringBuffer();

						paraSb.append(twoHyphens + boundary + end);
						paraSb.append("Content-Disposition: form-data; name=\""
								+ parakey + "\"" + end);

						paraSb.append(end);
						//文件参数
						paraSb.append(paraValue + end);
						//文件结束
						paraSb.append(twoHyphens + boundary + twoHyphens + end);
						ds.write(paraSb.toString().getBytes());
					}
				}
		).

				start();//线程开始

	}

	/**
	 * Convenience entry point that sends a single file under the form field name "image" with no
	 * text parameters.
	 */
	public static void uploadFile(File file, String url, Handler handler, int successWhat) {
		Map<String, File> map = new HashMap<>();
		map.put("image", file);
		uploadFile(map, null, url, handler, successWhat);
	}

	/**
	 * Upload that neither reports back nor takes a Handler: the file is compressed toward 1000 KB
	 * and the server's reply is only printed on status 200. Failures are only printed as stack
	 * traces.
	 */
	public static void uploadFile(final File file, final String url) {
		new Thread(new Runnable() { //开启一个线程用于联网操作
					@Override
					public void run() {
						String end = "\r\n";
						String twoHyphens = "--";
						String boundary = UUID.randomUUID().toString();
						try {
							URL url1 = new URL(url);
							HttpURLConnection con = (HttpURLConnection) url1
									.openConnection();
							con.setReadTimeout(5 * 1000);
							con.setConnectTimeout(5 * 1000);
							con.setDoInput(true);// 允许输入流
							con.setDoOutput(true);// 允许输出流
							con.setUseCaches(false);// 不允许使用缓存
							con.setRequestMethod("POST");// 请求方式
							con.setRequestProperty("Charset", "UTF-8");// 设置编码
							con.setRequestProperty("connection", "keep-alive");
							con.setRequestProperty("Content-Type",
									"multipart/form-data;boundary=" + boundary);

							// A null file means no request body is written, so nothing is sent to
							// the server.
							if (file != null) {
								//压缩
								File outFile = compressFile(file, 1000, compressedPath(file));
								InputStream is = new FileInputStream(outFile);

								//上传文件
								StringBuffer sb = new StringBuffer();
								sb.append(twoHyphens + boundary + end);
								sb.append("Content-Disposition: form-data; name=\""
										+ "image"
										+ "\"; filename=\"" + file.getName()
										+ "\"" + end);//filename为上传的文件名
								sb.append("Content-Type: application/octet-stream; charset=UTF-8"
										+ end);
								sb.append(end);

								DataOutputStream ds = new DataOutputStream(con
										.getOutputStream());
								ds.write(sb.toString().getBytes());//输出文件名数据的头部信息
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									ds.write(buffer, 0, len);
								}

								is.close();
								ds.write(end.getBytes());
								byte[] end_data = (twoHyphens + boundary
										+ twoHyphens + end).getBytes();//定义最后数据分隔线

								//文件结束
								ds.write(end_data);
								ds.flush();
								if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
									InputStream inputStream = con.getInputStream();
									InputStreamReader i = new InputStreamReader(inputStream);
									BufferedReader r = new BufferedReader(i);
									String line = "";
									String result = "";
									while ((line = r.readLine()) != null) {
										result += line;
									}
									Util.print("success:" + result);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		).

				start();//线程开始
	}

	/**
	 * Same request as the file upload, but the Bitmap is encoded in memory, so no temporary file
	 * is made and the part always carries the filename "pimage.jpg".
	 */
	public static void upload1(final Bitmap bm, final String url) {
		new Thread(new Runnable() { //开启一个线程用于联网操作
					@Override
					public void run() {
						String end = "\r\n";
						String twoHyphens = "--";
						String boundary = UUID.randomUUID().toString();
						try {
							URL url1 = new URL(url);
							HttpURLConnection con = (HttpURLConnection) url1
									.openConnection();
							con.setReadTimeout(5 * 1000);
							con.setConnectTimeout(5 * 1000);
							con.setDoInput(true);// 允许输入流
							con.setDoOutput(true);// 允许输出流
							con.setUseCaches(false);// 不允许使用缓存
							con.setRequestMethod("POST");// 请求方式
							con.setRequestProperty("Charset", "UTF-8");// 设置编码
							con.setRequestProperty("connection", "keep-alive");
							con.setRequestProperty("Content-Type",
									"multipart/form-data;boundary=" + boundary);

							if (bm != null) {
								//压缩
								byte[] compressBitmap = compressBitmap(bm, 1000);

								//上传文件
								StringBuffer sb = new StringBuffer();
								sb.append(twoHyphens + boundary + end);
								sb.append("Content-Disposition: form-data; name=\""
										+ "image"
										+ "\"; filename=\"" + "pimage.jpg"
										+ "\"" + end);//filename为上传的文件名
								sb.append("Content-Type: application/octet-stream; charset=UTF-8"
										+ end);
								sb.append(end);

								DataOutputStream ds = new DataOutputStream(con
										.getOutputStream());
								ds.write(sb.toString().getBytes());//输出文件名数据的头部信息
								InputStream is = new ByteArrayInputStream(compressBitmap);
								byte[] buffer = new byte[1024];
								int len = 0;
								while ((len = is.read(buffer)) != -1) {
									ds.write(buffer, 0, len);
								}

								is.close();
								ds.write(end.getBytes());
								byte[] end_data = (twoHyphens + boundary
										+ twoHyphens + end).getBytes();//定义最后数据分隔线

								//文件结束
								ds.write(end_data);
								ds.flush();
								if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
									InputStream inputStream = con.getInputStream();
									InputStreamReader i = new InputStreamReader(inputStream);
									BufferedReader r = new BufferedReader(i);
									String line = "";
									String result = "";
									while ((line = r.readLine()) != null) {
										result += line;
									}
									inputStream.close();
									i.close();
									Util.print("success:" + result);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		).

				start();//线程开始
	}

	/**
	 * Re-encodes the bitmap as JPEG at falling quality until the result is at most maxSize
	 * kilobytes, and returns the last encoding. Quality starts at 100 and drops by 4 each round
	 * (100, 96, …, 4); the loop also stops once quality reaches 0.
	 */
	public static byte[] compressBitmap(Bitmap image, float maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		Util.print("compressss : " + baos.toByteArray().length / 1024 + "k");
		// The size is divided by 1024f so that it is compared in fractional kilobytes. For
		// example, 1000.5 KB still exceeds a maxSize of 1000.
		while (baos.toByteArray().length / 1024f > maxSize) {
			quality -= 4;
			baos.reset();
			if (quality <= 0) {
				break;
			}
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			Util.print("compressss : " + baos.toByteArray().length / 1024 + "k");
		}
		return baos.toByteArray();//把压缩后的数据baos存放到数组中
	}

	/**
	 * The path that the compressed copy of a picture is written to: "_1" before ".jpg", or
	 * "_1.jpg" added to a name without ".jpg", so that the picture itself is never overwritten.
	 */
	private static String compressedPath(File file) {
		// String.replace changes every ".jpg" in the path. For example, "/a/b.jpg" becomes
		// "/a/b_1.jpg", while "/a/b.png" is unchanged and so becomes "/a/b.png_1.jpg".
		String outFilePath = file.getAbsolutePath().replace(".jpg", "_1.jpg");
		if (outFilePath.equals(file.getAbsolutePath())) {
			outFilePath = outFilePath + "_1.jpg";
		}
		return outFilePath;
	}

	/**
	 * Decodes the picture and writes it once as JPEG to outFilePath. The quality is estimated from
	 * the size ratio, and the result is not checked against maxSize. Returns null when file is
	 * null or not a regular file, when any step throws, or when the written file cannot be read
	 * back.
	 */
	public static File compressFile(File file, float maxSize, String outFilePath) {
		File outFile = null;
		try {
			if ((file != null) && (file.isFile())) {
				FileInputStream fis = new FileInputStream(file);
				double fileMaxSize = maxSize;
				// The size is taken from available() on a fresh stream and converted to kilobytes.
				double fileActuaSize = fis.available() / 1024.0;
				int quality = 100;
				if (fileActuaSize > fileMaxSize) {
					// Quality is scaled linearly by size. For example, a 2048 KB file with maxSize
					// 1024 gives (1024 / 2048) × 100 = 50. Files already within the limit keep
					// quality 100.
					quality = (int) (fileMaxSize / fileActuaSize * 100);
				}
				fis.close();

				// decodeFile returns null for data it cannot decode, and the compress call then
				// throws, which the catch turns into a null result.
				Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath());// 将图片数据存入图片

				BufferedOutputStream os = new BufferedOutputStream(
						new FileOutputStream(outFilePath));
				image.compress(Bitmap.CompressFormat.JPEG, quality, os);
				os.flush();//刷新此缓冲的输出流
				os.close();
				outFile = new File(outFilePath);
				if (outFile.exists() && outFile.isFile() && outFile.isAbsolute() && outFile.canRead()) {
					return outFile;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
