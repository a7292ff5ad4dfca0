/*
 * Static helpers that write strings, Base64 text and streams to files, and that measure folder
 * sizes. The writers differ in mode: one overwrites or appends raw bytes, one writes through a
 * Writer in 1 MiB chunks, one appends a line through a synchronous RandomAccessFile, and two
 * delete the target before writing it anew. Most of them catch and print or log their exceptions;
 * only the stream copier and getFolderSize declare exceptions.
 */
package app.http.util;

import android.util.Base64;
import android.util.Log;

import app.encoding.Base64PayloadDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class FileUtil {
    /**
     * 文件的写入，可选追加
     */
    public static void writeFile(String file, String strings, boolean append) {
        try (FileOutputStream fout = new FileOutputStream(file, append)) {
            // getBytes() uses the platform default charset, so the bytes on disk follow that
            // setting.
            byte[] bytes = strings.getBytes();
            fout.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将Base64编码字符串解码后写入文件
     *
     * @param fileCode
     *            文件编码字符串
     * @param file
     *            文件路径
     */
    public static void DecodeFile(String fileCode, String file) {
        FileOutputStream out = null;
        try {
            File outFile = new File(file);
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            file = outFile.getAbsolutePath();
            outFile = new File(file);
            if (outFile.exists()) {
                outFile.delete();
            }
            out = new FileOutputStream(outFile);
            // 去掉换行等空白，每段才是4个字符的整数倍
            fileCode = fileCode.replaceAll("\\s", "");
            int totalLen = fileCode.length();
            // 512,000 characters is a multiple of 4, so every chunk except the last holds whole
            // Base64 groups and decodes on its own; for example, 1,200,000 characters give
            // ceil(2.34) = 3 chunks, and the last covers 1,024,000 to 1,200,000.
            int buffSize = 1000 * 512;
            int offset = 0;
            int curLen = (int) Math.ceil((double) totalLen / (double) buffSize);
            for (int i = 0; i < curLen; i++) {
                if ((i + 1) * buffSize > totalLen)
                    offset = totalLen;
                else
                    offset = (i + 1) * buffSize;
                String buffer = fileCode.substring(i * buffSize, offset);
                byte[] tempBuffer = Base64.decode(buffer, Base64.DEFAULT);
                out.write(tempBuffer);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * write a string to a file in chunks, overwriting its content
     *
     * @param filename String target file
     * @param strings  String want to write
     */
    @SuppressWarnings("WeakerAccess")
    public static void writeFile(String filename, String strings) {
        // @formatter:off
        try (FileOutputStream fout = new FileOutputStream(filename);
             OutputStreamWriter owriter = new OutputStreamWriter(fout)) {

            int totalLen = strings.length();
            // Chunking keeps each write call bounded; for example, 2,500,000 characters give 3
            // writes, the last from 2,097,152 to the end, while an empty string gives no writes
            // and leaves an empty file.
            int buffSize = 1024 * 1024;
            int offset = 0;
            int curLen = (int) Math.ceil((double) totalLen / (double) buffSize);
            for (int i = 0; i < curLen; i++) {
                if ((i + 1) * buffSize > totalLen)
                    offset = totalLen;
                else
                    offset = (i + 1) * buffSize;
                owriter.write(strings.substring(i * buffSize, offset));
            }
        } catch (IOException e) {
            String errs = e.getLocalizedMessage();
            Log.e(Base64PayloadDecoder.decodePayload("YWNoamlhZ34hfnd4cDExOndyaXRlRmlsZUVycn4hfmZmYWJnYmg="), errs);
            e.printStackTrace();
        }
    }

    private static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            // filePath and fileName are joined with no separator, so filePath must end with one
            // for the file to land inside that folder.
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * write data to File
     */
    public static void writeTxtToFile(String strParam, String filePath, String fileName) {
        String TAG = Base64PayloadDecoder.decodePayload("ZGliZGRlaX4hflRlc3RGaWxlfiF+amJkYWZhag==");
        // generate file
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        String strContent = strParam + Base64PayloadDecoder.decodePayload("ZmZjYWRka34hflxyXG5+IX5lZWZkYmFs");
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d(TAG, Base64PayloadDecoder.decodePayload("ZGliY2dmbX4hfkNyZWF0ZSB0aGUgZmlsZTp+IX5lY2pkZmVu") + strFilePath);
                // make the parent directory
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes every content change through to storage, and seeking to the
            // current length turns the write into an append.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rwd")) {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            }
        } catch (Exception e) {
            Log.e(TAG, Base64PayloadDecoder.decodePayload("ZWRnZWJnb34hfkVycm9yIG9uIHdyaXRlIEZpbGU6fiF+Y2RkaWZmcA==") + e);
        }
    }


    /**
     * @Description: get the size of the folder
     */
    public static long getFolderSize(String path) throws Exception {
        long size = 0;
        File file = new File(path);
        try {
            File[] fileList = file.listFiles();
            // listFiles returns null when path is not a readable directory; the exception that
            // follows is caught, so such a path counts as 0.
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    // Subfolders are summed by recursion, so the result is the total length of all
                    // files anywhere below path.
                    size = size + getFolderSize(fileList[i].getAbsolutePath());
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将输入流写入到磁盘上
     */
    public static void writeFile(InputStream is, File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Deleting the file and then writing it replaces any old content; the parent folder is
        // created just above so that FileOutputStream can open the file.
        if (file != null && file.exists()) {
            file.delete();
        }
        final FileOutputStream fos = new FileOutputStream(file);
        // try (is; fos) closes both streams whether the copy ends normally or throws, so the
        // caller's InputStream is closed as well.
        try (is; fos) {
            final byte[] buffer = new byte[1024 * 128];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
        }
    }
}
