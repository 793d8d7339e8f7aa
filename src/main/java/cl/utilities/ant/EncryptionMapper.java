package cl.utilities.ant;

import cl.common.CL_Encryption;

import org.apache.tools.ant.util.FileNameMapper;

/**
 * Maps filenames from a given file to encrypted form.
 */
public class EncryptionMapper implements FileNameMapper {

    private CL_Encryption encryption = null;
    private String extChar = ".";
    /**
     * The encryption key
     */
    private String key = null;

    /**
     * The extension that is kept unencrypted at the end of the file name
     */
    private String ext = null;



    /*
     * empty implementation
     */
    public void setFrom(String from) {
    }

    /**
     *  Set the encryption key
     * @param k  the key
     */
    public void setKey(String k ){
        key= k;
    }

    /**
     * Set the extension
     * @param e the extension (without the period)
     */
    public void setTo(String e)
    {
       setExtension( e );
    }

    public void setExtension( String e )
    {
        // The period is prepended here, so setTo("xml") stores ".xml".
        ext = extChar + e;
    }


    /**
     * This implements the fileNameMapper interface.  It encrypts the file name,
     * keeping the extension as it is.
     * @param sourceFileName the filename to be mapped.
     * @return an array containing the new file name
     */
    public String[] mapFileName(String sourceFileName) {
        // Encryption is created lazily on the first mapping, so a key set before then is used. A
        // key set afterwards has no effect.
        if( encryption == null ){
            if( key == null ) {
                encryption = new CL_Encryption(true);
            }
            else {
                encryption = new CL_Encryption(key, true);

            }
            // only alphabetic characters in the encrypted output
            encryption.setAlphaOnlyOut( true );
        }
        // If the extension is unset or not found, the whole name is encrypted and no extension is
        // appended.
        String origExt = "";
        String unEncrypted = sourceFileName;
        if( ext != null ){
           // lastIndexOf finds the last occurrence anywhere, not only at the end. With ".xml",
           // "a.xml.bak" encrypts "a" and returns coded + ".xml".
           int pos = sourceFileName.lastIndexOf(ext);
           if( pos != -1 ){
               unEncrypted = sourceFileName.substring(0,pos);
               origExt = ext;
           }
        }
        String coded = encryption.encrypt(unEncrypted);
        String newname = coded + origExt ;

        return new String[] { newname };
    }
}
