/*
 * Renders page index 0 of a PDF file into PNG bytes with the ICEpdf library, at zoom 1.0 with no
 * extra rotation, bounded by the page's crop box.
 */
package utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;
import org.icepdf.core.pobjects.Document;
import org.icepdf.core.pobjects.Page;
import org.icepdf.core.util.GraphicsRenderingHints;

public class ParsePDF {

	private String filename;

	public ParsePDF(String filename) {
		this.filename = filename;
	}

	/**
	 * The first page of the PDF as PNG bytes.
	 */
	public byte[] getBufferedImageByteArray() throws IOException {
		// Created outside the try so that finally can dispose it.
		Document document = new Document();
		try {
			document.setFile(filename);
			BufferedImage img = (BufferedImage) document.getPageImage(0, GraphicsRenderingHints.SCREEN, Page.BOUNDARY_CROPBOX, 0f, 1.0f);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ImageIO.write(img, "png", baos);
			return baos.toByteArray();
		} catch (PDFException e) {
			throw new IOException("Cannot read PDF " + filename, e);
		} catch (PDFSecurityException e) {
			throw new IOException("PDF is secured " + filename, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted rendering " + filename, e);
		} finally {
			document.dispose();
		}
	}
}
