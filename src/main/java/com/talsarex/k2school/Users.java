/*
 * Holds one user account record as eight String values with getters and setters, stored as given
 * without checks.
 */
package com.talsarex.k2school;

public class Users {
    private String name,family,username,semat,email,tyear,userKind,Role;
    /**
     * Argument order differs from the field list: username and semat come first, then name,
     * family, email, tyear, userKind and Role.
     */
    public Users(String username, String semat,String name,String family,String email,String tyear,String userKind,String Role){
        this.name=name;
        this.family=family;
        this.semat=semat;
        this.username=username;
        this.email=email;
        this.tyear=tyear;
        this.userKind=userKind;
        this.Role=Role;
    }
    /**
     * All fields start null until set.
     */
    public Users( ){

    }
    /**
     * Role is capitalized in both the field and its accessors, unlike the other getters.
     */
    public String getRole() {
        return Role;
    }
    public String getemail() {
        return email;
    }
    public String getfamily() {
        return family;
    }
    public String getname() {
        return name;
    }
    public String getsemat() {
        return semat;
    }
    public String gettyear() {
        return tyear;
    }
    public String getuserKind() {
        return userKind;
    }
    public String getusername() {
        return username;
    }


    public void setRole(String Role) {
        this.Role = Role;
    }
    public void setemail(String email) {
        this.email = email;
    }
    public void setfamily(String family) {
        this.family = family;
    }
    public void setname(String name) {
        this.name = name;
    }
    public void setsemat(String semat) {
        this.semat = semat;
    }
    public void settyear(String tyear) {
        this.tyear = tyear;
    }
    public void setuserKind(String userKind) {
        this.userKind = userKind;
    }
    public void setusername(String username) {
        this.username = username;
    }
}
