/*
 * Renders the first page of a PDF to PNG bytes and produces signed copies of PDF files on disk.
 * Each signing method writes its result next to the input, replacing a trailing ".pdf" with
 * "-signed.pdf", and returns that new path. stamp keeps the source pages and layers a signature
 * image and signing text onto every page, while both stampAndAddPhotos overloads rebuild the
 * document page by page through a PdfWriter. The rebuild puts the signature and wording on the
 * last page, or on every page when configured, then appends one page per photo and a notes page,
 * numbering each page "Page n of total". offloadList writes a fixed example table with a barcode.
 */
package utils;

import com.itextpdf.text.Anchor;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BarcodeEAN;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.PdfWriter;

import entity.AndroidDevice;
import entity.SigcapConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.icepdf.core.exceptions.PDFException;
import org.icepdf.core.exceptions.PDFSecurityException;
import org.icepdf.core.pobjects.Document;
import org.icepdf.core.util.GraphicsRenderingHints;

import valueObject.PdfVO;
import valueObject.SynchReturnImageVO;
import valueObject.SynchReturnTextVO;

public class pdf {
	
	/**
	 * Offset in PDF points from the lower-left corner, applied by stamp before it moves the image
	 * again to (7, 0).
	 */
	public final static float SIGNATURE_X = 2f;
	public final static float SIGNATURE_Y = -2f;
	
	public final static float PHOTO_X = 30f;
	public final static float PHOTO_Y = 10f;
	
	private static Logger logger = Logger.getLogger(pdf.class);
	
	/**
	 * Delegates to getBufferedImageFromPDF, so callers get the ParsePDF output rather than the
	 * ICEpdf rendering in getIcePDFOriginal.
	 */
	public static byte[] getIcePDF(String filename) throws IOException {
        return getBufferedImageFromPDF(filename);
    }

    /**
     * Loads the file with ICEpdf, renders one page and encodes it as PNG; returns null instead of
     * throwing for PDF, security, missing-file and interrupt errors, while IOException from
     * ImageIO still propagates.
     */
    public static byte[] getIcePDFOriginal(String filename) throws IOException {
       System.out.println("Converting pdf to image with icePdf");
       byte[] imageInByte;
        	org.icepdf.core.pobjects.Document document = new org.icepdf.core.pobjects.Document();

        	try {
			document.setFile(filename);

			
            float scale = 1.0f;
            float rotation = 0f;
            
            // Page index 0 is the first page; the crop box bounds the render, with no rotation and
            // a scale of 1.
            BufferedImage img = (BufferedImage) document.getPageImage(0, GraphicsRenderingHints.SCREEN, org.icepdf.core.pobjects.Page.BOUNDARY_CROPBOX, rotation, scale);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", baos);   
            baos.flush();  
            imageInByte = baos.toByteArray();
            baos.close();

        	document.dispose();            

		} catch (PDFException e) {
			
			e.printStackTrace();
			document.dispose();
			return null;
		} catch (PDFSecurityException e) {
			e.printStackTrace();
			document.dispose();
			return null;
		}catch(FileNotFoundException fe){
			fe.printStackTrace();
			document.dispose();
			return null;
		}catch(InterruptedException ie){
			ie.printStackTrace();
			document.dispose();
			return null;
		}
       	document.dispose();
       	
       	return imageInByte;
		 
	}
	
	/**
	 * Hands the untrimmed path to ParsePDF and returns whatever byte array it builds.
	 */
	public static byte[] getBufferedImageFromPDF(String filename)throws IOException{
		ParsePDF parsePDF = new ParsePDF(filename);
		return parsePDF.getBufferedImageByteArray();
	}
	
	/**
	 * Keeps the source pages as they are and adds the signature beneath each page's content and
	 * the signing line above it; writes to the "-signed.pdf" path and returns it.
	 */
	public static String stamp(String filename, byte[] photo, byte[] signature, BigDecimal lat, BigDecimal lng, Long sigTime, String orientation) throws IOException{
		System.out.println("Stamp PDF Called");
		PdfReader reader = new PdfReader(filename.trim());
		//Create output filename
		String f = new String(filename.trim());
		System.out.println(f);
		// Anchored, case-sensitive match on the trimmed name: "/tmp/job.pdf" becomes
		// "/tmp/job-signed.pdf", while a name not ending in lowercase ".pdf" is left unchanged.
		Pattern patt = Pattern.compile("\\.pdf$");
		Matcher mat = patt.matcher(f);
		String output = mat.replaceFirst("-signed.pdf");
		System.out.println(output);
		FileOutputStream out = new FileOutputStream(output);
		try {
			PdfStamper stamper = new PdfStamper(reader, out);
			// iText pages are 1-based, so the loop runs from 1 to getNumberOfPages inclusive.
			for (int i = 1; i <= reader.getNumberOfPages(); i++)
			{
				// Under-content is drawn beneath the page's existing content, so opaque page areas
				// hide the signature.
				PdfContentByte content = stamper.getUnderContent(i);
				// A fresh Image per page, because the rotation and scaling below change the
				// instance.
				Image sig = Image.getInstance(signature);
				
				// orientation must be non-null; any value other than exactly "landscape" leaves
				// the signature unrotated at full size.
				if(orientation.equals("landscape")){
					sig.setRotationDegrees(90f);
					sig.scalePercent(25);
				}
				
				sig.setAbsolutePosition(SIGNATURE_X, SIGNATURE_Y);
				
				// This later call replaces the position set just above, so the image lands at (7,
				// 0).
				sig.setAbsolutePosition(7, 0);
				content.addImage(sig);
				
				Anchor anchor = new Anchor("Click for signature  location", FontFactory.getFont("Helvetica", 8, Font.UNDERLINE, new BaseColor(0, 0, 255)));
				// The link target comes from GoogleMaps for the given coordinates at zoom level
				// 17.
				anchor.setReference(GoogleMaps.getPhotoMapString(lat, lng, 17));
				anchor.setName("photolocation");
				
				// Full weekday and month names, two-digit day, four-digit year and 24-hour time,
				// in the JVM default locale and time zone; sigTime is epoch milliseconds and must
				// be non-null because it is unboxed.
				Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss");
				Date sigDate = new Date(sigTime);
			    String df = formatter.format(sigDate);
		
				Phrase ph = new Phrase("Signed on " + df + " ", FontFactory.getFont("Helvetica", 8));
				ph.add(anchor);
				
				// Over-content is drawn above the page content, so the signing line stays visible.
				PdfContentByte over = stamper.getOverContent(i);
				
				// Left-aligned with its baseline at x=10, y=5 points and no rotation.
				ColumnText.showTextAligned(over, Element.ALIGN_LEFT, ph, 10, 5, 0);
			}
			// Closing the stamper writes the finished PDF into out, so it must run before out is
			// closed in the finally block.
			stamper.close();
			System.out.println("Stamped File Output");
		} catch (DocumentException e) {
			System.out.println("Document Exception Error");
				throw new IOException(e);
		} finally {
			out.close();
			reader.close();
		}
		
		
		return output;
	}
	
	/**
	 * Builds a new signed document from the source pages, photos and an optional note. Returns the
	 * output path, or the literal "NullSignature" without touching any file when signature is
	 * null.
	 */
	public static String stampAndAddPhotos(String filename, byte[] photo, byte[] signature, SynchReturnImageVO[] picArray, SynchReturnTextVO pdfText, BigDecimal lat, BigDecimal lng, Long sigTime, AndroidDevice device, SigcapConfig cfg, String contact) throws IOException{    
		if(signature == null){
			String message = "Null signature found for filename " + filename;
			logger.error(message);
			return "NullSignature";
		}
		
		logger.debug("Stamp and add photo called");
		// A device whose getMobile() is 1 gets delivery or collection wording; any other value
		// gets the configured counter text.
		Boolean counterDocument = false;
		if(device.getMobile() == 1){
			counterDocument = false;
		}else{
			counterDocument = true;
		}
		logger.debug("Counter document = " + counterDocument);
	
		String f = new String(filename.trim());
		Pattern patt = Pattern.compile("\\.pdf$");
		Matcher mat = patt.matcher(f);
		String signed = mat.replaceFirst("-signed.pdf");
		
		
		com.itextpdf.text.Document document = null;
		PdfWriter writer = null;
		InputStream pdfInputStream = new FileInputStream(f);
		PdfReader reader = new PdfReader(pdfInputStream);
		int pageCount = reader.getNumberOfPages();
		PdfImportedPage page = null;
		BaseFont bf = null;
		try {
			// Standard Helvetica, unembedded, used for the page-number footer; if creation fails,
			// bf stays null.
			bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.WINANSI, false);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		
		// One page per source page, per photo and for the note: 3 source pages, 2 photos and a
		// note give 6.
		int totalPages = pageCount + picArray.length;
		if (pdfText != null){
			totalPages ++; 
		}

		try {
			// Every output page, including photo and note pages, takes the size and rotation of
			// the source's first page.
			document = new com.itextpdf.text.Document(reader.getPageSizeWithRotation(1));
			writer = PdfWriter.getInstance(document, new FileOutputStream(signed));
			
			document.open();
			
			//Do loop for the pdf pages
			PdfContentByte cb = writer.getDirectContent();
			
			int currentPage;
			for (currentPage = 1; currentPage <= pageCount; currentPage++) {
				document.newPage();

				// Imports the source page as a template; it is only drawn by addTemplate after the
				// signing marks.
				page = writer.getImportedPage(reader, currentPage);
				
				// Signs every page when getSignAllPages() is 1, otherwise only the last source
				// page.
				if(cfg.getSignAllPages() == 1 || currentPage == pageCount){
						Image sig = Image.getInstance(signature);
						
						// Scale, rotation and position all come from the device's type record, so
						// signatures from different devices can be placed differently.
						sig.scalePercent(device.getAndroidDeviceType().getSignaturescalepercent());
						sig.setRotationDegrees(device.getAndroidDeviceType().getSignaturerotationdegrees());

						sig.setAbsolutePosition(device.getAndroidDeviceType().getSignatureabsolutex(), device.getAndroidDeviceType().getSignatureabsolutey());
			  
						cb.addImage(sig);
						
						Anchor anchor = null;
						Boolean haveLocation = false;
						
						// The location link appears only for a non-null, non-zero latitude; lng is
						// not checked.
						if(lat != null && lat.compareTo(BigDecimal.ZERO) != 0){
							haveLocation = true;
							//Create the "click for  location" 
							anchor = new Anchor("Click for signature  location", FontFactory.getFont("Helvetica", 8, Font.UNDERLINE, new BaseColor(0, 0, 255)));		
							
							anchor.setReference(GoogleMaps.getSignatureMapString(lat, lng, 17));
							anchor.setName("photolocation");
						}
						
						Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss");
						Date sigDate = new Date(sigTime);
					    String df = formatter.format(sigDate);
				
						
						// Signing line at y=5 points, with the location link, when present,
						// appended after the date.
						Phrase ph = new Phrase("Signed on " + df + ". ", FontFactory.getFont("Helvetica", 8));  
						ph.add(anchor);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, ph, 10, 5, 0);
						
						//Write the counter or delivery/collection text
						
						if(counterDocument){
							// Counter text sits at y=15, one line above the signing line.
							Phrase counterStuff = new Phrase(cfg.getCounterText(), FontFactory.getFont("Helvetica", 8));
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, counterStuff, 10, 15, 0);
						}else{
							Phrase delcoll = new Phrase(cfg.getDeliveryCollectionLeader() + " " + device.getPersonName() + " " + cfg.getDeliveryCollectionTail(), FontFactory.getFont("Helvetica", 8));
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, delcoll, 10, 15, 0);
							
							Phrase signedBy = new Phrase(" Contact Name: " + contact, FontFactory.getFont("Helvetica", 8));
							
							if(haveLocation){
								// The contact name starts further right when the location link is
								// on the same line (x=282 rather than 175), leaving room for the
								// link text.
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, signedBy, 282, 5, 0);							
							}else{
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, signedBy, 175, 5, 0);							
							}							
						}
   
	            }
		         // Drawn after the signature and text in the same direct content, so the imported
		         // page is layered above them.
		         cb.addTemplate(page, 0,0);	
				cb.beginText();
				cb.setFontAndSize(bf, 9);
				// Footer centred at x=520, y=5. currentPage is not reset after the loop, so
				// numbering continues: with 3 source pages the first photo page reads "Page 4 of
				// 6".
				cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				cb.endText();	
			}
		
			//Print the photographs
			int currentPic = 0;
			// One page per photo, in array order; a null picArray throws before any output is
			// written.
			while(currentPic < picArray.length){
				document.newPage();
				byte[] img = picArray[currentPic].getPhoto();
				Image picture = Image.getInstance(img);
				// Lower-left corner at the page origin, at the image's natural size, so large
				// photos can extend past the page edges.
				picture.setAbsolutePosition(0, 0);
				
				picture.scalePercent(100);
				cb.addImage(picture);
				
				
				Date picDate = new Date(picArray[currentPic].getPhotoTime());
				System.out.println("The date is " + picArray[currentPic].getPhotoTime());
				Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss");
				String df = formatter.format(picDate);

				// document.add flows text from the top margin, above the photo drawn in the direct
				// content.
				document.add(new Phrase("Photograph taken on " +  df, FontFactory.getFont("Helvetica", 10)));
				Paragraph para = new Paragraph();
				Anchor anchor = new Anchor("Click for photo location", FontFactory.getFont("Helvetica", 10, Font.UNDERLINE, new BaseColor(0, 0, 255)));
				// Each photo links to its own coordinates, not the signing location.
				anchor.setReference(GoogleMaps.getPhotoMapString(picArray[currentPic].getLat(), picArray[currentPic].getLng(), 17));
				anchor.setName("photolocation");
				para.add(anchor);
				
				document.add(para);

				 cb.beginText();
				 cb.setFontAndSize(bf, 9);
				 cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				 cb.endText();

				currentPic++;
				currentPage += 1;
			}
		    // Adds in the note page
			int currentNote = 0;
			if(pdfText != null){
				document.newPage();
				PdfContentByte ncb = writer.getDirectContent();
				// Outlines the margin box. getDirectContent returns the writer's one
				// direct-content layer, so ncb and cb are the same object and the stroke on cb
				// paints this path.
				ncb.rectangle(document.left(), document.bottom(), document.right() - document.left(), document.top() - document.bottom());
				cb.stroke();
				
				cb.beginText();
				BaseFont nbf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.WINANSI, false);
				ncb.setFontAndSize(nbf, 18);
				// Horizontal centre of the text area. For a 595-point-wide page with 36-point
				// margins: (559 - 36) / 2 + 36 = 297.5. The title sits 10 points above the top
				// margin.
				ncb.showTextAligned(Element.ALIGN_CENTER, "NOTES", (document.right() - document.left()) / 2 + document.leftMargin(), document.top() + 10, 0);
				cb.endText();

				
				Paragraph np = new Paragraph();
			    // Only the single note from pdfText is written here.
			    np.add(new Phrase(pdfText.getNote()));
			    np.setIndentationLeft(10);
			    document.add(np);
				 currentNote++;
				 cb.beginText();
				 cb.setFontAndSize(bf, 9);
				 cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				 cb.endText(); 
			}
			
			// The document must close before the writer so the final page and trailer are written;
			// the source stream and reader are released afterwards.
			writer.flush();
			document.close();
			//do clean up
			document = null;
			writer.close();
			writer = null;
			pdfInputStream.close();
			pdfInputStream = null;
			page = null;
			reader.close();
			reader = null;
			cb = null;
		} catch (DocumentException e) {
		
			// DocumentException is wrapped so callers handle one checked exception type.
			throw new IOException(e);
		}
		
		return signed;
	
	}
	/**
	 * Same layout as the overload above, with inputs read from PdfVO. It has no null-signature
	 * check, raises the photos 50 points and writes every entry of the note array.
	 */
	public static String stampAndAddPhotos(PdfVO pdfVO) throws IOException{
		logger.debug("Stamp and add photo called");
		Boolean counterDocument = false;
		if(pdfVO.getDevice().getMobile() == 1){
			counterDocument = false;
		}else{
			counterDocument = true;
		}
		logger.debug("Counter document = " + counterDocument);
	
		String f = new String(pdfVO.getFileName().trim());
		System.out.println("The file name is " + pdfVO.getFileName());
		Pattern patt = Pattern.compile("\\.pdf$");
		Matcher mat = patt.matcher(f);
		String signed = mat.replaceFirst("-signed.pdf");
		
		
		com.itextpdf.text.Document document = null;
		PdfWriter writer = null;
		// The reader opens the trimmed path directly instead of going through a FileInputStream.
		PdfReader reader = new PdfReader(f);
		int pageCount = reader.getNumberOfPages();
		PdfImportedPage page = null;
		BaseFont bf = null;
		try {
			bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.WINANSI, false);
		} catch (DocumentException e1) {
			e1.printStackTrace();
		}
		
		int totalPages = pageCount + pdfVO.getPicArray().length;
		// The notes page is counted once however many notes there are; getNoteArray() must be
		// non-null.
		if (pdfVO.getNoteArray().length > 0){
			totalPages ++; 
		}

		try {
			document = new com.itextpdf.text.Document(reader.getPageSizeWithRotation(1));
			writer = PdfWriter.getInstance(document, new FileOutputStream(signed));
			
			document.open();
			
			//Do loop for the pdf pages
			PdfContentByte cb = writer.getDirectContent();
			
			int currentPage;
			for (currentPage = 1; currentPage <= pageCount; currentPage++) {
				document.newPage();

				page = writer.getImportedPage(reader, currentPage);
				
				// Same rule as above: every page when getSignAllPages() is 1, otherwise only the
				// last source page.
				if(pdfVO.getCfg().getSignAllPages() == 1 || currentPage == pageCount){
						Image sig = Image.getInstance(pdfVO.getSignature());
						
						sig.scalePercent(pdfVO.getDevice().getAndroidDeviceType().getSignaturescalepercent());
						sig.setRotationDegrees(pdfVO.getDevice().getAndroidDeviceType().getSignaturerotationdegrees());

						sig.setAbsolutePosition(pdfVO.getDevice().getAndroidDeviceType().getSignatureabsolutex(), pdfVO.getDevice().getAndroidDeviceType().getSignatureabsolutey());
			  
						cb.addImage(sig);
						
						Anchor anchor = null;
						Boolean haveLocation = false;
						
						// As above, only the latitude decides whether the location link and the
						// wider contact offset are used.
						if(pdfVO.getLat() != null && pdfVO.getLat().compareTo(BigDecimal.ZERO) != 0){
							haveLocation = true;
							//Create the "click for  location" 
							anchor = new Anchor("Click for signature  location", FontFactory.getFont("Helvetica", 8, Font.UNDERLINE, new BaseColor(0, 0, 255)));		
							
							anchor.setReference(GoogleMaps.getSignatureMapString(pdfVO.getLat(), pdfVO.getLng(), 17));
							anchor.setName("photolocation");
						}
						
						Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss");
						Date sigDate = new Date(pdfVO.getSigTime());
					    String df = formatter.format(sigDate);
				
						
						Phrase ph = new Phrase("Signed on " + df + ". ", FontFactory.getFont("Helvetica", 8));  
						ph.add(anchor);
						ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, ph, 10, 5, 0);
						
						//Write the counter or delivery/collection text
						
						if(counterDocument){
							Phrase counterStuff = new Phrase(pdfVO.getCfg().getCounterText(), FontFactory.getFont("Helvetica", 8));
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, counterStuff, 10, 15, 0);
						}else{
							Phrase delcoll = new Phrase(pdfVO.getCfg().getDeliveryCollectionLeader() + " " + pdfVO.getDevice().getPersonName() + " " + pdfVO.getCfg().getDeliveryCollectionTail(), FontFactory.getFont("Helvetica", 8));
							ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, delcoll, 10, 15, 0);
							
							Phrase signedBy = new Phrase(" Contact Name: " + pdfVO.getContact(), FontFactory.getFont("Helvetica", 8));
							
							if(haveLocation){
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, signedBy, 282, 5, 0);							
							}else{
								ColumnText.showTextAligned(cb, Element.ALIGN_LEFT, signedBy, 175, 5, 0);							
							}							
						}
   
	            }
		         // Source page drawn over the signing marks, then the running "Page n of total"
		         // footer.
		         cb.addTemplate(page, 0,0);	
				cb.beginText();
				cb.setFontAndSize(bf, 9);
				cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				cb.endText();	
			}
		
			//Print the photographs
			int currentPic = 0;
			while(currentPic < pdfVO.getPicArray().length){
				document.newPage();
				byte[] img = pdfVO.getPicArray()[currentPic].getPhoto();
				Image picture = Image.getInstance(img);
				// Raised 50 points, so the photo's lower edge sits above the footer baseline at
				// y=5.
				picture.setAbsolutePosition(0, 50);
				
				picture.scalePercent(100);
				cb.addImage(picture);
				
				
				Date picDate = new Date(pdfVO.getPicArray()[currentPic].getPhotoTime());
				System.out.println("The date is " + pdfVO.getPicArray()[currentPic].getPhotoTime());
				Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy HH:mm:ss");
				String df = formatter.format(picDate);

				document.add(new Phrase("Photograph taken on " +  df, FontFactory.getFont("Helvetica", 10)));
				Paragraph para = new Paragraph();
				Anchor anchor = new Anchor("Click for photo location", FontFactory.getFont("Helvetica", 10, Font.UNDERLINE, new BaseColor(0, 0, 255)));
				anchor.setReference(GoogleMaps.getPhotoMapString(pdfVO.getPicArray()[currentPic].getLat(), pdfVO.getPicArray()[currentPic].getLng(), 17));
				anchor.setName("photolocation");
				para.add(anchor);
				
				document.add(para);

				 cb.beginText();
				 cb.setFontAndSize(bf, 9);
				 cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				 cb.endText();

				currentPic++;
				currentPage += 1;
			}
		    // Adds in the note page
			int currentNote = 0;
			if(pdfVO.getNoteArray().length > 0){
				document.newPage();
				PdfContentByte ncb = writer.getDirectContent();
				ncb.rectangle(document.left(), document.bottom(), document.right() - document.left(), document.top() - document.bottom());
				cb.stroke();
				
				cb.beginText();
				BaseFont nbf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.WINANSI, false);
				ncb.setFontAndSize(nbf, 18);
				ncb.showTextAligned(Element.ALIGN_CENTER, "NOTES", (document.right() - document.left()) / 2 + document.leftMargin(), document.top() + 10, 0);
				cb.endText();
				// All notes go onto the notes page as successive indented paragraphs, in array
				// order.
				while(currentNote < pdfVO.getNoteArray().length){
					Paragraph np = new Paragraph();
				    np.add(new Phrase(pdfVO.getNoteArray()[currentNote].getNote()));
				    np.setIndentationLeft(10);
				    document.add(np);
				    currentNote++;
				 }
				 
				 cb.beginText();
				 cb.setFontAndSize(bf, 9);
				 cb.showTextAligned(Element.ALIGN_CENTER, "Page " + currentPage + " of " + totalPages, 520,5, 0);
				 cb.endText(); 
			}
			
			// Same close order as above: writer flushed, document closed, then writer and reader
			// released.
			writer.flush();
			document.close();
			writer.close();
			reader.close();
		} catch (DocumentException e) {
		
			throw new IOException(e);
		}
		
		return signed;
	
	}
	
	/**
	 * Writes a fixed landscape A4 report table to a set path; its rows and barcode are hard-coded,
	 * not built from any arguments.
	 */
	public void offloadList()  throws Exception {
		com.itextpdf.text.Document document = new com.itextpdf.text.Document(PageSize.A4.rotate());
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream("/Users/sampleuser/Desktop/offload.pdf"));
		 document.open();
		 Font headerFont = FontFactory.getFont("Helvetica", 10, Font.BOLD);
		 Font rowFont = FontFactory.getFont("Helvetica", 8);

		 // Seven columns with relative widths summing to 7.6, so the first column takes 2/7.6,
		 // about 26% of the table width.
		 PdfPTable table = new PdfPTable(new float[] { 2, 1, 0.4f, 1, 1, 0.7f,1.5f});

		 PdfPCell hcell = new PdfPCell(new Paragraph("Mobile Returns For Device: MOBILE01", headerFont));
		 // The title cell spans all seven columns and so fills the first row alone.
		 hcell.setColspan(7);
		 hcell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
		 hcell.setBackgroundColor(new BaseColor(128,200,128));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 
		 // Column header cells, one per column in table order; each call fills the next cell of
		 // the current row.
		 hcell = new PdfPCell(new Paragraph("Customer"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Site"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Qty"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Description"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Serial"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Contract"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 hcell = new PdfPCell(new Paragraph("Barcode"));
		 hcell.setBackgroundColor(new BaseColor(255,200,0));
		 hcell.setPadding(10);
		 table.addCell(hcell);
		 

		 
		 hcell = new PdfPCell(new Paragraph("Mobile Returns For Device: MOBILE01", headerFont));
		 // Cells fill left to right and a new row starts after every seven, so each data row must
		 // add exactly seven cells or later values shift columns.
		 table.addCell("Acme Builders Inc (AB 0001)");
		 table.addCell("SAMPLE SITE");
		 table.addCell("3");
		 table.addCell("HOSE 3/4'");
		 table.addCell("");
		 table.addCell("400169");
		 //BARCODE
		 BarcodeEAN ean = new BarcodeEAN();     
	     ean.setCode("9780596000394");
		 PdfContentByte cb = writer.getDirectContent();
		 Image imageEan = ean.createImageWithBarcode(cb, null, null);
        
        // false keeps the barcode at its natural size instead of scaling it to the cell.
        PdfPCell bccell = new PdfPCell(imageEan, false);
        bccell.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        table.addCell(bccell);
		 
		 //END BARCODE
		 table.addCell("JOHN SAMPLE (JS 0002)");
		 table.addCell("JANE EXAMPLE");
		 table.addCell("1");
		 table.addCell("WELDING EXTENSION LEAD 10MTR (EXTL)");
		 table.addCell("");
		 table.addCell("400110");
		 table.addCell("");

		 // The table is only laid out when added; closing the document then writes the file.
		 document.add(table);
		 
		 document.close();
	}
	
}
