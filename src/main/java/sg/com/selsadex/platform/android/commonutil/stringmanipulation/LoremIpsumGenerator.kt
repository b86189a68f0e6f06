/*
 * Supplies fixed sample text, Latin lorem ipsum, plain Tamil prose and Tamil HTML fragments. Each
 * function returns a raw multi-line string literal passed through singleLine(). No function takes
 * input or keeps state, so every call returns the same text.
 */
package sg.com.selsadex.platform.android.commonutil.stringmanipulation

/**
 * Generates a lorem ipsum text string to be used as a placeholder or sample.
 */
public fun loremIpsum(): String {
    // The literal's line breaks and leading indentation are part of the raw string until
    // singleLine() handles them.
    return """
    Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut 
    labore et dolore magna aliqua. Ut enim ad minim veniam, quis nostrud exercitation ullamco 
    laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in 
    voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat 
    non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.
""".singleLine()
}

/**
 * Returns Tamil HTML with a paragraph and then a figure block holding an img element with width
 * and height attributes and a figcaption, so the output mixes text and image markup.
 */
public fun loremIpsumTamilHTMLWithImage(): String {
    return """
    <p>வெங்காயச் சாற்றையும் வெந்நீரையும் கலந்து வாய் கொப்பளிப்பதும், வெங்காயப் சாற்றைப் பஞ்சில் நனைத்து பல் ஈறுகளில் தடவி வருவதும் பல்வலி,
    ஈறு வலி ஆகியவற்றைக் குறைக்கும்</p><div class=\"media-image\"><figure class=\"image-placeholder default-image\">
    <img src=\"https://media.example/s3fs-public/articles/2023/09/05/remedy1
    .1.png\" alt=\"\" width=\"1140\" height=\"760\"/><figcaption>Onion Remedy</figcaption></figure></div><p><strong>
    Source:</strong> பாட்டி வைத்தியம் by க. அருண்</p>\n
""".singleLine()
}

/**
 * Returns a longer Tamil HTML body with several paragraphs, strong and underline formatting, empty
 * u elements and a numbered heading. The text keeps the same tag sequence as the literal.
 */
public fun loremIpsumTamilHtmlBody(): String {
    return """
    <p>தமிழ்நாடு விளையாட்டு மேம்பாட்டு ஆணையம் மாநிலத்தில் விளையாட்டு மேம்பாட்டிற்கான முக்கிய 
    நிறுவனமாகவும் விளையாட்டு தொடர்பான.</p><p><u><strong>தமிழ்நாடு விளையாட்டு மேம்பாட்டு ஆணையத்தின் முக்கிய 
    நோக்கங்கள்</strong></u><strong>:-</strong></p>\n<p>மாநிலத்தில் விளையாட்டை ஊக்குவித்து 
    மேம்படுத்துதல், விளையாட்டின் நிலையை உயர்த்துவதற்காக திட்டங்களைத் தீட்டி நடைமுறைப்படுத்துதல், 
    விளையாட்டு மற்றும் போட்டி விளையாட்டுகளில் தரத்தை உயர்த்துதல்.\nவிளையாட்டுக்கள் மற்றும் போட்டிகளை 
    மேம்படுத்த திட்டங்களை நடைமுறைப்படுத்துதல்\nதேசிய மற்றும் பன்னாட்டு விளையாட்டு போட்டிகளில் 
    வெற்றிகரமாக பங்கேற்க செய்ய ஏதுவாக திறமைமிக்க</strong></u><strong>:-</strong></p>\n<p>காஞ்சிபுரம் பேரறிஞர் அண்ணா மாவட்ட 
    விளையாட்டு அரங்கத்தில் 400 மீ தடகள ஓடுதலம், கேலரி, கால்பந்து மைதானம், ஹாக்கி மைதானம், ஸ்குவாஷ்
    (உள்விளையாட்டு அரங்கம்), குத்துச்சண்டை வளையம், இறகுப்பந்து (உள்விளையாட்டு அரங்கம்), பல்நோக்கு 
    உள் விளையாட்டு அரங்கம், உடற்பயிற்சி கூடம், டென்னிஸ் மைதானம் வாலிபால் மைதானம், கூடைப்பந்து 
    மைதானம், நீச்சல் குளம், குழந்தைகள் நீச்சல் குளம், கைப்பந்து மைதானம் போன்ற வசதிகள் உள்ளது
    </p><p><strong><u>கட்டண விவரங்கள்</u></strong><u></u>:-</p>\n<p>கட்டண விவரங்களைப் 
    பார்க்க இங்கே கிளிக் செய்யவும் </p><p><strong><u>திட்டங்கள்</u></strong><u></u>:-</p>\n<p><strong><u>1.) 
    நீச்சல் கற்றுக்கொள்ளும் திட்டம்</u></strong><u></u>:</p>\n<p>ஒவ்வொரு ஆண்டும், ” 
    நீச்சல் கற்றுக்கொள்ளும் திட்டம்” 10 வயதுக்கு மேற்பட்ட சிறுவர் மற்றும் சிறுமிகளுக்கு 12 நாட்கள் நடத்தப்படுகிறது. 
""".singleLine()
}

/**
 * Returns plain Tamil text without markup, made of the same semicolon-separated clauses written
 * twice.
 */
public fun loremIpsumTamilLong(): String {
    return """
    நாணய மாற்றுக்காரரை தந்திரமாக ஏமாற்றிய விவகாரம்; சம்பவ இடத்திற்கு அழைத்து வரப்பட்ட 
    சந்தேக நபர்கள்; நாணய மாற்றுக்காரரை தந்திரமாக ஏமாற்றிய விவகாரம்; சம்பவ இடத்திற்கு 
    அழைத்து வரப்பட்ட சந்தேக நபர்கள்
""".singleLine()
}

/**
 * Returns a single short Tamil sentence without markup, shorter than the text from
 * loremIpsumTamilLong.
 */
public fun loremIpsumTamilShort(): String {
    return """
    நாணய மாற்றுக்காரரை தந்திர மாக ஏமாற்றிய விவகாரத்தில் சம்பவ இடத்துக்கு இரு சந்தேக 
    நபர்களையும் அழைத்து வந்து நேற்று காவல்துறை
""".singleLine()
}
