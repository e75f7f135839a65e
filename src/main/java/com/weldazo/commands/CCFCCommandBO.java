/*
 * Builds call-forwarding (+CCFC) command strings and parses their replies into CCFCInfo records.
 * getInstance gives one shared instance with the requested type, and getQueryString dispatches on
 * that type. For SET, it reads a CCFCInfo that was placed earlier as input data in the shared
 * telephony model, so that input must be set before the query is built. processResponse splits a
 * multi-line reply into records and stores the list back in that same model.
 */
package com.weldazo.commands;

import com.weldazo.model.CommandActionBO;
import com.weldazo.model.CommandBO;
import com.weldazo.telephony.Model.TelephonyDataModelBo;
import com.weldazo.telephony.bo.CCFCInfo;
import com.weldazo.telephony.service.utility.StringUtilities;

import java.util.ArrayList;

/*
 * Call forwarding (+CCFC).
 *
 * SET 
 *		CMD  AT+CCFC=<reason>,<mode>,"<number>",<type>,<class>,<subaddr>,<satype>,<time>
 *
 * READ
 * 		CMD  AT+CCFC?
 * 
 * TEST
 * 		CMD  AT+CCFC=?
 */

public class CCFCCommandBO extends CommandBOImpl {

    /**
     * Lazily created by getInstance and reused. Its command type is replaced on every getInstance
     * call.
     */
    private static CommandBOImpl m_commandBO = null;

    public CCFCCommandBO(String commandName) {

        this.setCommandName(commandName);   

    }

    

    public static  CommandBO getInstance(CommandActionBO.CommandType commandType) {

        if(m_commandBO == null){

            m_commandBO = new CCFCCommandBO("CCFC");

        }

        m_commandBO.setCommandType(commandType);

        return m_commandBO;

    }

    

    /**
     * EXEC, and any type not listed, returns "AT+CCFC".
     */
    public String getQueryString() 
    {

        // Returned for EXEC, and for any type outside the four checked, as "AT+CCFC".
        String queryStr = "AT+" + this.getCommandName();



        if(CommandActionBO.CommandType.EXEC.equals(this.getCommandType())){

        } else if(CommandActionBO.CommandType.SET.equals(this.getCommandType())){
            return getSetCommandString();

        } else if(CommandActionBO.CommandType.TEST.equals(this.getCommandType())){
            return getTestString();

        } else if(CommandActionBO.CommandType.READ.equals(this.getCommandType())){
            return getRequestString();

        }

        

        return queryStr;

    }
    
    public String getRequestString() {

        return "AT+CCFC?";

    }

    

    public String getTestString() 
    {

        return "AT+CCFC=?";

    }

    

    public String getSetCommandString() 
    {

        String command = null;
        // The cast requires the model's input data to be a CCFCInfo. Any other object throws
        // ClassCastException.
        CCFCInfo ccfcInfo =(CCFCInfo)(TelephonyDataModelBo.getTelphonyServiceBo()).getInPutData();
        String reason = ccfcInfo.getReason();
        String mode = ccfcInfo.getMode();
        String num = ccfcInfo.getNumber();
        String time = ccfcInfo.getTime();
        String classX = ccfcInfo.getClassX();
        String type = ccfcInfo.getType();
        (TelephonyDataModelBo.getTelphonyServiceBo()).setM_strReason(reason);
        boolean numberPresent=false;
        boolean typePresent=false;
        boolean classPresent=false;
        boolean timePresent=false;

        // Reason and mode are appended without placeholders. Omitting the reason but giving mode 3
        // yields "AT+CCFC=,3".
        command = "AT+CCFC=";
        if(reason!=null && !reason.equals("")){
            command += reason;
        }
        
        if(mode != null && !mode.equals("")){
            command += "," + mode;

        }

        if(num != null && !num.equals("")){

            numberPresent = true;

        }

        if(type != null && !type.equals("")){

            typePresent = true;

        }

        if(classX != null && !classX.equals("")){

            classPresent = true;

        }
        
        if(time != null && !time.equals("")){

            timePresent = true;

        }
        
        // The number is wrapped in double quotes. For reason 0, mode 3, number 123, type 129 and
        // class 1, the command is AT+CCFC=0,3,"123",129,1.
        if(numberPresent){
        	command += "," + "\"" + num + "\"";
        }
        
        // Skipped optional parameters are left as empty fields
        if(typePresent){
        	// The type follows the number directly. Without a number, an empty number field is
        	// left, giving for example "AT+CCFC=0,3,,129".
        	if(numberPresent){
        		command += "," + type;
        	} else {
        		command += "," + "," + type;
        	}
        }
        
        if(classPresent){
        	// Class is emitted only when a number is present, or when neither number nor type is.
        	// Class 1 with a number but no type gives ...,"123",,1.
        	if(numberPresent && typePresent){
        		command += "," + classX;
        	} 
        	if(numberPresent && !typePresent){
        		command += "," + "," + classX;
        	} 
        	if(!numberPresent && !typePresent){
        		command += "," + "," + "," + classX;
        	} 
        }
        
        if(timePresent){
        	// Time comes after the class and two empty fields for subaddress and satype. With
        	// number, type and class present, time 20 ends the command with ",1,,,20".
        	if(numberPresent && typePresent && classPresent){
        		command += "," + "," + "," + time;
        	}
        	if(numberPresent && typePresent && !classPresent){
        		command += "," + "," + "," + "," + time;
        	}
        	if(numberPresent && !typePresent && !classPresent){
        		command += "," + "," + "," + "," + "," + time;
        	}
        	if(!numberPresent && !typePresent && !classPresent){
        		command += "," + "," + "," + "," + "," + "," + time;
        	}
        }

        return command;
    }
    

    public boolean processResponse(String responseStr) {
    	
    	ArrayList ccfcInfoList = new ArrayList();
    	boolean endFlag = false;
    	String parsedStr = null;
    	int okIndex = 0;
    	int ccfcIndex = 0;
    	int colonIndex = 0;
    	int commaIndex = 0;
    	int nextCommaIndex = 0;
    	
          // Removing CRLFs joins all reply lines together. Each record then runs straight into the
          // next "+CCFC:" marker.
          responseStr = StringUtilities.oldReplace(responseStr, "\r\n", "").trim();
          responseStr = responseStr.trim();
          // Replies not starting with "+CCFC:", such as a plain OK or an error, are stored as they
          // are through setCommandResp.
          if(responseStr.startsWith("+CCFC:")){
          
           // The reply is cut at its last "OK". A "+CCFC:" reply with no "OK" makes lastIndexOf
           // return -1, and substring then throws.
           okIndex = responseStr.lastIndexOf("OK");

         responseStr = responseStr.substring(0, okIndex);
         
         

         

         while(true){
         
          String classX = "";
          String number = "";
          String status = "";
          String type = "";
          String saType = "";
          String subAddr = "";
          String time = "";
          
                   

             // Searching from index 6 skips the current record's own six-character "+CCFC:"
             // prefix, so the next record's start is found.
             ccfcIndex = responseStr.indexOf("+CCFC:", 6);

             if(ccfcIndex == -1){

                 endFlag = true;
                 parsedStr = responseStr;

             } else {

                 parsedStr = responseStr.substring(0, ccfcIndex);

             }
            colonIndex = parsedStr.indexOf(":");
            commaIndex = parsedStr.indexOf(",");
            // Status starts two characters after the colon, which expects a single space after
            // "+CCFC:". For "+CCFC: 1,1,"123",129" the fields are status 1, class 1, number 123
            // and type 129.
            status = parsedStr.substring(colonIndex+2, commaIndex);
            nextCommaIndex = parsedStr.indexOf(",", commaIndex+1);
            
            if(nextCommaIndex==-1){
           	 	// A record holding only status and class stops here, and every other field stays
           	 	// empty.
           	 	classX = parsedStr.substring(commaIndex+1);
            }else{
            classX = parsedStr.substring(commaIndex+1, nextCommaIndex);
            commaIndex = parsedStr.indexOf(",", nextCommaIndex+1);
            number = parsedStr.substring(nextCommaIndex+1, commaIndex);
            number = StringUtilities.removeDoubleQuotes(number);
            nextCommaIndex = parsedStr.indexOf(",", commaIndex+1);
            
            if(nextCommaIndex == -1){
            	type = parsedStr.substring(commaIndex+1);
            }else{
            	type = parsedStr.substring(commaIndex+1, nextCommaIndex);
            	commaIndex = parsedStr.indexOf(",", nextCommaIndex+1);
            	subAddr = parsedStr.substring(nextCommaIndex+1,commaIndex);
            	nextCommaIndex = parsedStr.indexOf(",", commaIndex+1);
            	// Time is read only when a field follows the satype. Otherwise the remainder of
            	// the record becomes the satype.
            	if(nextCommaIndex == -1){
            		saType = parsedStr.substring(commaIndex+1);
            	}else{
            		saType = parsedStr.substring(commaIndex+1,nextCommaIndex);
            		time = parsedStr.substring(nextCommaIndex+1);
            	}
            }
            
            }
            
           System.out.println("IN CCFC : "+classX+" "+number+" "+status+" "+type+" "+saType+" "+subAddr+" "+time);

           CCFCInfo ccfcInfo = new CCFCInfo(status, classX, number, type, subAddr, saType, time);         
             
            ccfcInfoList.add(ccfcInfo);

            // After the last record, the whole list replaces the model's CCFC response list. The
            // method then returns true.
            if(endFlag){
                TelephonyDataModelBo.getTelphonyServiceBo().setM_CCFCRespList(ccfcInfoList);
                return true;

            } else {

                // The remaining text starts at the next "+CCFC:", so the next pass treats it as
                // the current record.
                responseStr = responseStr.substring(ccfcIndex);

            }

        }    

          }else{
			  TelephonyDataModelBo.getTelphonyServiceBo().setCommandResp(responseStr);
		  }
          
          return true;

    }

    

    
}
