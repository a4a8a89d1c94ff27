<?xml version="1.0" encoding="utf-8"?>
<!-- Turns a dictionary entry into the HTML that the reader shows. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="utf-8"/>
    <xsl:template match="/">
        <html><body><xsl:apply-templates/></body></html>
    </xsl:template>
    <xsl:template match="*">
        <div><xsl:apply-templates/></div>
    </xsl:template>
</xsl:stylesheet>
