/*
 * Reads a text asset bundled with the app into one string, line by line through a buffered reader.
 */
package com.fentario.OBSDK.Utilities;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressWarnings("WeakerAccess")
public class OBFileReader {
    public String getFileContents(String fileName, Context context) throws FileNotFoundException {
        InputStream input = null;
        try {
            input = context.getAssets().open(fileName);
        } catch (FileNotFoundException e) {
            // A missing asset reaches the caller as the declared FileNotFoundException.
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
        }

        assert input != null;
        InputStreamReader isr = new InputStreamReader(input);
        BufferedReader reader = new BufferedReader(isr);
        String str = "";

        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) break;
                // readLine strips line terminators and nothing is added back, so lines are joined
                // with no separator: an asset holding "a\nb" yields "ab".
                str = str + line;
            }
            isr.close();
            input.close();
            return str;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str;
    }
}
