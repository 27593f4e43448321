/*
 * Returns the byte array pdf.getIcePDF produces for the named file, or null after printing an
 * IOException.
 */
package ejb;

import java.io.IOException;

import javax.ejb.LocalBean;
import javax.ejb.Stateless;

import utils.pdf;

@Stateless
@LocalBean
public class PDFtoPNG {

	 public byte[] convert(String filename) {
		 byte[] myPNG = null;
		 try {
			myPNG = pdf.getIcePDF(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myPNG;
	 }
	
}
