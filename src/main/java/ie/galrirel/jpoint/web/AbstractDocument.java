/*
 * Base for documents that gather detail lines and, for invoice-type documents, keep a running VAT
 * summary grouped by VAT code. addDetailLine appends each line. When the subclass's
 * isInvoiceTypeDocument returns true, it casts the line to InvoiceLine and folds its goods and VAT
 * totals into the summary entry with the same code. It also renders a sample PDF image using the
 * session cache's login.
 */
package ie.galrirel.jpoint.web;

import entity.service.CheadService;

import ie.galrirel.common.DocumentVatDetail;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import utils.pdf;

public abstract class AbstractDocument extends AbstractSessionCache{

	/**
	 * One entry per distinct VAT code; an updated entry moves to the end.
	 */
	private List<DocumentVatDetail> vatSummary = new ArrayList<DocumentVatDetail>();
	private List<DocumentDetail> detailLines = new ArrayList<DocumentDetail>();
	
	private CheadService sourceContract;
	
	private Integer documentType;
	
	private String pdfPath;
	
	public AbstractDocument(){
		
	}
	
	/**
	 * On invoice-type documents the detail must be an InvoiceLine, or the cast throws
	 * ClassCastException.
	 */
	public void addDetailLine(DocumentDetail detail){
		detailLines.add(detail);
		if (isInvoiceTypeDocument()){
			updateVatSummary((InvoiceLine)detail);
		}
	}
	
	/**
	 * Returns null if reading the PDF throws IOException; the trace is printed and nothing is
	 * rethrown.
	 */
	public byte[] getDocumentImage(){
		byte[] myPNG = null;
		try {
			myPNG = pdf.getIcePDF(getSessionCache().getLogin().getSamplePdfFilename());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return myPNG;
	}
	
	/**
	 * Example: lines with code 1 totalling 100/23 then 50/11.5 give one entry of 150 goods and
	 * 34.5 VAT. A found entry is removed and re-added, so it ends up last.
	 */
	private void updateVatSummary(InvoiceLine detail) {
		int index = getArrayIndex(detail.getVatCode());
		DocumentVatDetail vatDetail = null;
		if (index == -1){
			vatDetail = new DocumentVatDetail();
			vatDetail.setVatCode(detail.getVatCode());
			vatDetail.setVatRate(detail.getVatRate());
			vatDetail.setGoodsAmount(new BigDecimal(detail.getGoodsTotal().toString()));
			vatDetail.setVatAmount(new BigDecimal(detail.getVatTotal().toString()));
		}else{
			vatDetail = vatSummary.get(index);
			BigDecimal goods = vatDetail.getGoodsAmount();
			goods = goods.add(detail.getGoodsTotal());
			BigDecimal vat = vatDetail.getVatAmount();
			vat = vat.add(detail.getVatTotal());
			
			vatDetail.setGoodsAmount(goods);
			vatDetail.setVatAmount(vat);
			vatSummary.remove(index);
		}
		vatSummary.add(vatDetail);
	}
	
	/**
	 * Linear scan with equals; returns -1 when no entry has the code.
	 */
	private int getArrayIndex(Integer vatCode) {
		for (DocumentVatDetail item : vatSummary) {
			if (item.getVatCode().equals(vatCode)) {
				return vatSummary.indexOf(item);
			}
		}
		return -1;
	}
	
	public CheadService getSourceContract() {
		return sourceContract;
	}

	public void setSourceContract(CheadService sourceContract) {
		this.sourceContract = sourceContract;
	}

	
	/**
	 * Subclasses return true to turn on VAT summarising in addDetailLine.
	 */
	public boolean isInvoiceTypeDocument(){
		// Default, override
		return false;
	}

	public List<DocumentDetail> getDetails() {
		return detailLines;
	}
	
	public Integer getDocumentType() {
		return documentType;
	}

	public void setDocumentType(Integer documentType) {
		this.documentType = documentType;
	}

	public String getPdfPath() {
		return pdfPath;
	}

	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}
}
