/*
 * Uploads a local file to a video service in two network steps, each run on its own background
 * thread. tryUpload validates its arguments and builds a signed GET URL, either to start a new
 * upload or to resume one from a token. On one thread, httpRequestGet sends that URL and
 * requestCallback reads back the upload URL, token and video ids. On a second thread, fileUpload
 * then streams the file as a multipart POST. Results, progress and ids reach the caller only
 * through the BlockCallback, and a failed POST restarts the chain as a resume until the failure
 * limit is reached.
 */
package com.braroto.sdk.gandalf;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.Map;
import java.util.TreeMap;

/**
 * The per-upload fields are shared by the caller's thread and both worker threads, so starting a
 * second upload on the same instance overwrites values the first upload's threads still read.
 */
public class LCUploader {

    /**
     * Holds the signed API request URL after tryUpload, then the server-provided upload URL once
     * requestCallback replaces it; fileUpload posts to the latter.
     */
    String uploadUrl;
    private String api_url = "http://api.braroto.com/open.php";
    private String api_init = "video.upload.init";
    private String api_resume = "video.upload.resume";
    /**
     * Number of failed POST responses after which callbackPost stops resuming and reports the
     * failure instead.
     */
    private int maxFailedCount=20;
    Thread t1;
    Thread t2;
    
    /**
     * Set by tryUpload and used by every later step, including code on the worker threads, to
     * report completion, progress and init data.
     */
    BlockCallback cbResult = null;
    
    private String userUnique="";
    private String secretKey="";
    
    /**
     * Empty keys are accepted here; tryUpload is where they are rejected.
     */
    public LCUploader(String userUnique,String secretKey){
        this.userUnique=userUnique;
        this.secretKey=secretKey;
    }
    
    /** init LCUploader class
     * @param userUnique:
     * @param secretKey:
     * @return LCUploader class
     */
    public static LCUploader create(String userUnique,String secretKey){
        
        return new LCUploader(userUnique,secretKey);
        
    }
    
    /** check file
     *
     * @param filePath:
     * @return is_file_exist
     */
    private Boolean checkFile(String filePath){
        File f=new File(filePath);
        
        // Only existence is tested, so a directory path also passes; reading the file later
        // decides whether it is usable.
        if (!f.exists()){
            return false;
        }
        return true;
    }
    
    /** upload init
     *
     * @param filePath:
     * @param clientIp:
     * @param uploadType:
     * @return signed request url, or empty on failure
     * @throws Exception:
     */
    private String initUpload(String filePath, String clientIp, String uploadType) throws Exception{
        if(!checkFile(filePath)){
            cbResult.handleComplete(FAILED, "file is not exists");
            return "";
        }
        
        BaseFile bf = createFile(filePath, uploadType);
        // The field is assigned before the null check, so a failed read leaves baseFile null.
        baseFile = bf;
        if(bf == null) {
            cbResult.handleComplete(FAILED, "can't read file");
            return "";
        }
        
        String fileName = bf.Name();
        
        fileSize = baseFile.Length();
	// A zero-length file is rejected only when starting a fresh upload; the resume path does not
	// check the size.
	if(fileSize == 0) {
            cbResult.handleComplete(FAILED, "file size is zero");
            return "";
        }
        
        // TreeMap keeps keys sorted, and handleParam relies on that order to build the signature.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("video_name", fileName);
        params.put("file_size", String.valueOf(fileSize));
        params.put("client_ip", clientIp);
        params.put("api", api_init);
        params.put("uploadtype", uploadType);
        params.put("uc1", "0");
        params.put("uc2", "0");
        return handleParam(params);
    }
    
    /** resume upload
    *
    * @param filePath:
    * @param clientIp:
    * @param uploadtype:(0:whole)
    * @param token:
    * @return signed request url, or empty on failure
    * @throws Exception:
    */
    private String resumeUpload(String filePath, String clientIp, String uploadType, String token)
        throws Exception{
        if(!checkFile(filePath)){
            cbResult.handleComplete(FAILED, "file is not exists");
            return "";
        }

        // Unlike initUpload, no name or size is sent; the server finds the upload by token and
        // later reports how much it already holds in upload_size.
        baseFile = createFile(filePath, uploadType);
        if(baseFile == null) {
            cbResult.handleComplete(FAILED, "can't read file");
            return "";
        }
        fileSize = baseFile.Length();
        
        
        TreeMap<String, String> params = new TreeMap<String, String>();
        
        params.put("token", token);
        params.put("client_ip", clientIp);
        params.put("api", api_resume);
        params.put("uploadtype", uploadType);
        
        return handleParam(params);
    }
    
    String filePath;
    String clientIp;
    
    public int tryUpload(String filePath, String clientIp, String uploadType, BlockCallback callback) {
        // An empty token selects a fresh upload rather than a resume.
        return tryUpload(filePath, clientIp, uploadType, callback, "");
    }
    
    /** start a new upload, or resume one when a token is given
     * @param filePath:
     * @param clientIp:
     * @param uploadType:
     * @param callback:
     * @param token:
     * @return SUCCESS or FAILED
     */
    public int tryUpload(String filePath, String clientIp, String uploadType, BlockCallback callback, String token){
    	// Without a callback nothing can be reported, so the call just returns FAILED.
    	if(callback == null) return FAILED;

    	if(userUnique.isEmpty() || secretKey.isEmpty()) {
            callback.handleComplete(FAILED, "userUnique and secretKey can't be nil");
            return FAILED;
        }
        
        if(filePath.isEmpty()){
            callback.handleComplete(FAILED, "file is not exists");
            return FAILED;
	}

        if(clientIp.isEmpty()){
            callback.handleComplete(FAILED, "clientIp can't be nil");
            return FAILED;
        }
        
        this.filePath = filePath;
        this.clientIp = clientIp;        
        cbResult = callback;
        // An empty token is stored as null, which requestCallback uses to tell a fresh upload from
        // a resume.
        this.token = token.isEmpty() ? null : token;
        // Reset so a resume starts from zero until requestCallback reads the server's upload_size.
        resumePosition = 0;
        
        String errJson;
        
	try{
            if(token.isEmpty()) errJson = initUpload(filePath, clientIp, uploadType);
            else errJson = resumeUpload(filePath, clientIp, uploadType, token);
        }catch (Exception e){
            // The exception text is kept in message while the callback receives a generic text.
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(FAILED, "upload init failed");
            return FAILED;
	}
        
	// Both helper methods return an empty string when they fail, and a signed request URL
	// otherwise.
	if(errJson.isEmpty()){
            errorCode = FAILED;
            message = "can't get uploadUrl";
            cbResult.handleComplete(FAILED, "upload init failed");
            return FAILED;
	}
        
	this.uploadUrl = errJson;
        // Returns at once after starting the request thread; the outcome arrives later through the
        // callback.
        tryRequest();
        
        return SUCCESS;
    }
    
    private void tryRequest() {
        t1 = new Thread() {
            public void run() {
                try {
                    // httpRequestGet catches its own exceptions, so this handler only sees errors
                    // that escape it.
                    httpRequestGet();
                } catch (Exception _e) {
                    _e.printStackTrace();
                }
            }
        };
        t1.start();
    }
    
    private void tryProducer() {
        t2 = new Thread() {
            public void run() {
                try {
                    fileUpload();
                } catch (Exception _e) {
                    _e.printStackTrace();
                }
            }
        };
        t2.start();
    }
    
  
    public Boolean isFinish() {
        // On a resume, bytesSent starts at the resume position, so this compares the whole file,
        // not just the bytes sent in this attempt.
        return fileSize == bytesSent;
    }

    public double getProgress() {
        // Example: 2048 of 8192 bytes gives 25.0; fileSize starts at 1, so a call before any file
        // is loaded returns 0 instead of dividing by zero.
        return bytesSent * 100. / fileSize;
    }

    public double getRate() {
        long span = System.currentTimeMillis() - startDate;

        if (span == 0) {
            return bytesSent;
        }

        // Bytes per second since fileUpload started, e.g. 4096 bytes over 2000 ms gives 2048.0; a
        // zero span returns the raw byte count.
        return bytesSent * 1000. / span;
    }
    
    /** handle param
     * @param params:
     * @return url with sign
     * @throws UnsupportedEncodingException:
     * @throws NoSuchAlgorithmException:
     */
    public String handleParam(TreeMap<String, String> params) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        Timestamp ts = new Timestamp(System.currentTimeMillis());
        // The timestamp is whole seconds since the epoch.
        String timeStamp = String.valueOf(ts.getTime() / 1000); 
        
        // The common fields are added before the loop so they are part of the signature too.
        params.put("timestamp", timeStamp);
        params.put("user_unique", this.userUnique);
        params.put("ver", this.apiVersion);
        params.put("format", this.format);
        StringBuilder urlData = new StringBuilder();
        StringBuilder data = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            String key = p.getKey().toString();
            String value = p.getValue().toString();
            // Values are URL-encoded in the query string but signed raw, so the signed text and
            // the query can differ for values with special characters.
            urlData.append(new StringBuilder(urlData.length() == 0 ? "?" : "&").append(key).append("=").append(URLEncoder.encode(value, "utf-8")));
            data.append(new StringBuilder().append(key).append(value));
        }
        // The secret only ends the signed text and is never placed in the URL; e.g. params a=1,b=2
        // with secret s sign the string a1b2s.
        data.append(secretKey);
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(data.toString().getBytes("utf-8"));
        byte[] digest = md.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte such as -1 into ff, and padding turns 5 into
            // 05, giving a fixed 32-character hex digest.
            String shaHex = Integer.toHexString(b & 0xff);
            if (shaHex.length() < 2) {
                shaHex  = "0" + shaHex;
            }
            sb.append(shaHex);
        }
        
        urlData.append("&sign=" + sb.toString().toLowerCase());
        
        // The result is api_url followed by the sorted query and a final sign parameter.
        return new StringBuilder().append(this.api_url).append(urlData.toString()).toString();
    }
    
    /**get upload info
     */
    private void httpRequestGet() {
        try {
            URL getUrl = new URL(this.uploadUrl);
            HttpURLConnection connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("User-Agent", "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion);
            
            // For error statuses HttpURLConnection throws here, so such responses end in the catch
            // block rather than in requestCallback.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder lines = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.append(line);

            }
            reader.close();
            // requestCallback runs on this request thread and starts the upload thread itself.
            this.requestCallback(connection.getResponseCode(), lines.toString());
            connection.disconnect();
        } catch (Exception e) {
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }        
    }
    
    /**file upload
     *
     * @throws IOException:
     */
    private void fileUpload() throws IOException {
        // The rate timer starts here, and bytesSent includes bytes the server already holds from
        // earlier attempts.
        this.startDate = System.currentTimeMillis();
        this.bytesSent = resumePosition;
        try {
            URL url = new URL(this.uploadUrl);            
            File file = new File(this.filePath);
            
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("connection", "Keep-Alive");
            // This boundary must match the one written in the part header and the closing line
            // below.
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=Vsfjyx2ymHFg03esfaKO6jy");
            connection.setRequestProperty("X_FILENAME", file.getName());
            connection.setRequestProperty("User-Agent", "letv_sdk; sds_upload/java/" + MajorVersion + "." + MinorVersion);
            StringBuilder split = new StringBuilder();
            split.append("--Vsfjyx2ymHFg03esfaKO6jy\r\n");
            split.append("Content-Disposition: form-data; name=\"" + file.getName() + "\";filename=\"" + file.getName()
                + "\"\r\n");
            split.append("\r\n");
            StringBuilder splitTail = new StringBuilder();
            splitTail.append("\r\n");
            splitTail.append("--Vsfjyx2ymHFg03esfaKO6jy--\r\n");
            
            // Declared length must equal the exact bytes written, e.g. a 10000-byte file resumed
            // at 4000 sends 6000 file bytes plus the header and tail lengths.
            connection.setFixedLengthStreamingMode(file.length() - resumePosition + split.toString().getBytes().length + splitTail.toString().getBytes().length);
            DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
            DataInputStream in = null;
            try {
            in = new DataInputStream(new FileInputStream(file));
            // Skips the part of the file the server already has, so only the remainder is posted.
            in.skipBytes(resumePosition);
            
            dos.write(split.toString().getBytes());
            byte[] bufferOut = new byte[4096];
            int bytes = 0;
            while ((bytes = in.read(bufferOut)) != -1) {                
                dos.write(bufferOut, 0, bytes);

                // Progress is reported once per chunk of up to 4096 bytes, from this upload
                // thread.
                this.updateProgress(bytes);
            }
            
            dos.write(splitTail.toString().getBytes());
            dos.flush();
            } finally {
                // Both streams are closed even if writing fails, before the response is read.
                if (in != null) in.close();
                dos.close();
            }
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder lines = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
               lines.append(line);

            }
            reader.close();
            // callbackPost runs on the upload thread, so a retry starts from here.
            this.callbackPost(connection.getResponseCode(), lines.toString());
            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }        
    }//end fileUpload
    
    /** handle error return
     * @param responseCode:
     * @param responseString:
     */
    public void requestCallback(int responseCode, String responseString) {
        // errorCode holds the HTTP status until it is replaced by the JSON code.
        errorCode = responseCode;
        
        if(responseCode != 200) {
            cbResult.handleComplete(responseCode, message);
            return;
        }
        
        try {
            JSONObject jsonResult = JSONObject.parseObject(responseString);
            // A code of 0 means the server accepted the request; anything else is passed to the
            // callback with the server's message.
            errorCode = jsonResult.getInteger("code");
            message = jsonResult.getString("message");
  
            if (errorCode != 0) {
                cbResult.handleComplete(errorCode, message);
                return;
            }
            
            // Only a resume reads upload_size, which fileUpload then skips.
            if(token != null)
                resumePosition = jsonResult.getJSONObject("data").getInteger("upload_size");
            
            String upUrl = jsonResult.getJSONObject("data").getString("upload_url");
            upUrl = upUrl.substring(0, upUrl.length() - 10);
            uploadUrl = upUrl;
            // The token is the text between token= and the next ampersand, e.g. ...?token=abc&x=1
            // gives abc.
            token = uploadUrl.split("token=")[1].split("&")[0];
            videoId = jsonResult.getJSONObject("data").getString("video_id");
            videoUnique = jsonResult.getJSONObject("data").getString("video_unique");
            
            // The caller receives the token here and can later pass it to tryUpload to resume.
            cbResult.handleInit(token, videoId, videoUnique);
            
            tryProducer();
        } catch (Exception e) {
            errorCode = FAILED;
            message = e.getMessage();
            cbResult.handleComplete(errorCode, message);
        }
    }
    
    /**
   * handle upload response, retrying on failure
   * @param responseCode:
   * @param responseString:
   */
    public void callbackPost(int responseCode, String responseString) {
        errorCode = responseCode;
	if(responseCode != 200) {
            cbResult.handleComplete(responseCode, message);
            return;
        }
        
        // The upload response uses different fields than the init response: status, where 200
        // means success, and msg.
        JSONObject jsonres = JSONObject.parseObject(responseString);
        errorCode = jsonres.getInteger("status");
        message = jsonres.getString("msg");
        if (errorCode != 200){
            // failedCount is never reset, so it counts failures across all retries; the 20th
            // failure is reported and ends the retries.
            failedCount++;
            if (failedCount >= maxFailedCount) {
        	cbResult.handleComplete(errorCode, message);
                return;
            }
            // Retries as a resume with the current token, which re-signs the request and starts a
            // new request thread while this thread finishes.
            tryUpload(this.filePath, this.clientIp, this.uploadType, cbResult, token);
	}else{
            // On success the download URL is kept in the public field and the callback gets code
            // 0.
            downloadUrl = jsonres.getString("downloadUrl");
            errorCode = 0;
            message = "send success";
            cbResult.handleComplete(0, "send success");
            return;
        }
    }
    
    public void stop() {
        
    }
    
    /**
     * format and apiVersion are sent as signed parameters in every request.
     */
    public String format = "json";
    public String apiVersion = "2.0";
    /**
     * errorCode and message keep the last result for callers that poll instead of relying on the
     * callback.
     */
    public int errorCode = 0; 
    public String message = "";
    public String downloadUrl = "";
    static int MajorVersion = 1;
    static int MinorVersion = 0;
    String token;
    String videoId;
    String videoUnique;
    String uploadType = "0";
    /**
     * Byte offset the upload resumes from: 0 for a fresh upload, or the server's upload_size on a
     * resume.
     */
    private int resumePosition = 0;
    private int failedCount = 0;
    private static int FAILED = -1;
    private static int SUCCESS = 0;
    long startDate = System.currentTimeMillis();
    /**
     * Volatile because the upload thread writes it while other threads read it through the
     * progress getters.
     */
    private volatile long bytesSent = 0l;
    private long fileSize = 1l;
    BaseFile baseFile;
    
    /** create base file
    *
    * @return the file, or null for an unsupported upload type
    */
    private BaseFile createFile(String filePath, String uploadType) throws IOException {        
        // Only upload type 0 is supported; any other type yields null, which callers report as an
        // unreadable file.
        if(uploadType.equals("0")) {
            return WholeFile.createFile(filePath);
        }
        return null;
    }
    
    public void updateProgress(long count) {
        // Called from the upload thread for each chunk, so the callback's handleProgress also runs
        // on that thread.
        bytesSent += count;
        cbResult.handleProgress(this.getProgress(), this.getRate());
    }
    
}
