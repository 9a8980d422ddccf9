package com.talsarex.k2school;

/**
 * Plain String holder for one user record.
 */
public class Users {
    private String name,family,username,semat,email,tyear,userKind,Role;
    /**
     * Argument order is username, semat, name, family, email, tyear, userKind, Role, which differs
     * from the field order.
     */
    public Users(String username2, String semat2,String name2,String family2,String email2,String tyear2,String userKind2,String Role2){
        this.name=name2;
        this.family=family2;
        this.semat=semat2;
        this.username=username2;
        this.email=email2;
        this.tyear=tyear2;
        this.userKind=userKind2;
        this.Role=Role2;
    }
    /**
     * Leaves every field null until the setters run.
     */
    public Users( ){

    }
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
