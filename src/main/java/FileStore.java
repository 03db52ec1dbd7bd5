/*
 * Gives one place for file access: createInstance refuses when the FileConnection API is absent,
 * and getInstance caches one instance. The other methods each open a connection, do one job and
 * close it in a finally block.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

// the phone's files over JSR-75 FileConnection; urls are "file:///<root>/<dir>/<name>"
final class FileStore {
   private static FileStore instance;

   static FileStore createInstance() throws ClassNotFoundException {
      // Detects the API through its version system property, so callers get a checked
      // ClassNotFoundException to catch.
      if (System.getProperty("microedition.io.file.FileConnection.version") == null) {
         throw new ClassNotFoundException("javax.microedition.io.file.FileConnection");
      }
      return new FileStore();
   }

   static FileStore getInstance() throws ClassNotFoundException {
      // Created on the first call; later calls return the same object.
      if (instance == null) {
         instance = createInstance();
      }
      return instance;
   }

   // the roots, or the entries of the folder dir (folders end with '/')
   Enumeration listFiles(boolean roots, String dir) throws IOException {
      if (roots) {
         return FileSystemRegistry.listRoots();
      }
      FileConnection folder = (FileConnection) Connector.open("file:///" + dir, Connector.READ);
      try {
         return folder.list();
      } finally {
         folder.close();
      }
   }

   int getFileSize(String url) {
      try {
         FileConnection file = (FileConnection) Connector.open(url, Connector.READ);
         try {
            // -1 stands for a missing file or any failure to open or query it.
            return file.exists() ? (int) file.fileSize() : -1;
         } finally {
            file.close();
         }
      } catch (Exception err) {
         return -1;
      }
   }

   byte[] readFile(String url) throws IOException {
      FileConnection file = (FileConnection) Connector.open(url, Connector.READ);
      try {
         // The buffer is sized from fileSize and filled by readFully, which throws EOFException if
         // fewer bytes arrive.
         byte[] data = new byte[(int) file.fileSize()];
         DataInputStream in = file.openDataInputStream();
         try {
            in.readFully(data);
         } finally {
            in.close();
         }
         return data;
      } finally {
         file.close();
      }
   }

   void saveFile(String url, byte[] data) {
      try {
         FileConnection file = (FileConnection) Connector.open(url, Connector.READ_WRITE);
         try {
            // An existing file is truncated to zero first, so the new data replaces the old
            // contents instead of overwriting only their start.
            if (file.exists()) {
               file.truncate(0);
            } else {
               file.create();
            }
            OutputStream out = file.openOutputStream();
            try {
               out.write(data);
            } finally {
               out.close();
            }
         } finally {
            file.close();
         }
      } catch (Exception err) {
         App.getInstance().showAlert(err.toString());
      }
   }
}
